/*
 * Re-applies the compose screen's submit-button rule when the rating changes, using the current
 * text.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.text.TextUtils;
import android.widget.RatingBar;

final class ComposeRatingChangeListener implements RatingBar.OnRatingBarChangeListener  {

    private AppComposeCommentActivity activity;

    ComposeRatingChangeListener(AppComposeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        String content = activity.inputEdit.getText().toString();
        // The rating is read back from the activity's rating bar rather than from the rating
        // argument; the rule matches ComposeCommentTextWatcher.
        if (TextUtils.isEmpty(content.trim()) || content.length() > 100 || activity.ratingBar.getRating() < 1) {
            activity.titleBar.setRightButtonEnabled(false);
        } else {
            activity.titleBar.setRightButtonEnabled(true);
        }
    }
}
