/*
 * Re-checks the submit button and redraws the character counter after every edit of the comment
 * text, with 100 characters as the limit.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mi.dlabs.vr.hulk.R;

final class ComposeCommentTextWatcher implements TextWatcher {

    private AppComposeCommentActivity activity;

    ComposeCommentTextWatcher(AppComposeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Submit is enabled only for non-blank text of at most 100 characters and a rating of at
        // least one; ComposeRatingChangeListener applies the same rule, so the two must change
        // together.
        if (TextUtils.isEmpty(content.trim()) || content.length() > 100 || activity.ratingBar.getRating() < 1) {
            activity.titleBar.setRightButtonEnabled(false);
        } else {
            activity.titleBar.setRightButtonEnabled(true);
        }
        // The counter shows remaining characters, e.g. 90 typed shows 10; at 105 the count is -5,
        // so it switches to 105/100 with the warning colour, alert text and exceed background.
        int count = 100 - content.length();
        if (count < 0) {
            activity.countTv.setText(content.length() + "/100");
            activity.countTv.setTextColor(activity.getResources().getColor(R.color.app_price_background_color));
            activity.exceedAlertTv.setVisibility(View.VISIBLE);
            activity.editArea.setBackground(activity.getResources().getDrawable(R.drawable.feed_back_edit_area_bg_exceed));
        } else {
            activity.countTv.setText(String.valueOf(count));
            activity.countTv.setTextColor(activity.getResources().getColor(R.color.more_tv));
            activity.exceedAlertTv.setVisibility(View.GONE);
            activity.editArea.setBackground(activity.getResources().getDrawable(R.drawable.feed_back_edit_area_bg));
        }

        content.length();
    }
}
