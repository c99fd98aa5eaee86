/*
 * Validates and submits a new comment when the compose screen's submit button is clicked, reading
 * the typed text and rating into the activity's fields before checking them.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.text.TextUtils;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class ComposeCommentSubmitAction extends ThrottledClickListener {

    private AppComposeCommentActivity activity;

    ComposeCommentSubmitAction(AppComposeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick() {
        activity.content = activity.inputEdit.getText().toString();
        if (TextUtils.isEmpty(activity.content)) {
            StorageUtils.showToastResource(R.string.app_compose_comment_empty_tips);
            return;
        }
        activity.rating = activity.ratingBar.getRating();
        // A rating below one is treated as no rating; for example 0.5 is refused here.
        if (activity.rating < 1) {
            StorageUtils.showToastResource(R.string.app_compose_comment_rating_empty_tips);
            return;
        }
        // Ratings below 3 first ask for a reason on the negative-comment screen, whose result
        // submits; they return before the clamp and the submit below.
        if (activity.rating < 3) {
            activity.startNegativeCommentActivity();
            return;
        }
        if (activity.rating > 5) {
            activity.rating = 5;
        }

        // Disabled to block repeat submits; ComposeCommentSubmitCallback enables it again when the
        // reply arrives.
        activity.titleBar.setRightButtonEnabled(false);

        activity.submitComment();
    }
}
