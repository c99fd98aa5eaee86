// Stand-in for the passport UI library's HintFadeOutListener, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the "still not activated" hint has faded out, hides it and lets the user check again.
 */
final class HintFadeOutListener implements Animation.AnimationListener {
    private final CheckActivatedTask task;

    HintFadeOutListener(CheckActivatedTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.fragment.unactivatedHint.setVisibility(View.GONE);
        task.fragment.checkActivatedButton.setEnabled(true);
    }
}
