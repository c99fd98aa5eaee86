/*
 * Checks the feedback text after each edit: it enables or disables the submit button, shows the
 * characters left (never below zero), and schedules the over-limit toast.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputLengthWatcher implements TextWatcher {
    private FeedbackActivity activity;

    InputLengthWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Whitespace-only text or more than 200 characters disables submit.
        if (TextUtils.isEmpty(text.trim()) || (text.length() > FeedbackActivity.FEEDBACK_TEXT_MAX_LENGTH)) {
            activity.titleBar.setRightButtonEnabled(false);
        } else {
            activity.titleBar.setRightButtonEnabled(true);
        }
        // Example: 205 characters gives num = -5, so countView shows 0.
        final int num = FeedbackActivity.FEEDBACK_TEXT_MAX_LENGTH - text.length();
        activity.countView.setText(String.valueOf((num >= 0) ? num : 0));
        // The toast is scheduled only while over-limit text grows. Removing the pending message
        // first means rapid typing yields one toast, 500 ms after the last growing edit.
        if ((num < 0) && (text.length() > activity.lastLength)) {
            activity.handler.removeMessages(FeedbackActivity.MSG_INPUT_COUNT_OVER_LIMIT);
            activity.handler.sendEmptyMessageDelayed(FeedbackActivity.MSG_INPUT_COUNT_OVER_LIMIT, 500);
        }
        activity.lastLength = text.length();
    }
}
