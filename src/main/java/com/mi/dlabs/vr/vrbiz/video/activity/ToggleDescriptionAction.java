/*
 * Toggles the description between three lines and full length, and swaps the expand button image
 * to match.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.hulk.R;

final class ToggleDescriptionAction extends ThrottledClickListener {
    private VideoDetailInfoActivity activity;

    ToggleDescriptionAction(VideoDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        // isRefreshing serves here as the expanded flag: true means full text with the recover
        // image.
        activity.isRefreshing = !activity.isRefreshing;
        activity.expandButton.setImageResource(activity.isRefreshing ? R.drawable.word_recover_btn_bg : R.drawable.word_extend_btn_bg);
        activity.descriptionText.setMaxLines(activity.isRefreshing ? Integer.MAX_VALUE : 3);
        // Relayout makes the new line limit change the text height on screen.
        activity.descriptionText.requestLayout();
    }
}
