/*
 * Applies each frame of the bottom bar's show animation, running from the bar height to 0, as the
 * bar's vertical translation.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.animation.ValueAnimator;

final class BottomBarShowListener implements ValueAnimator.AnimatorUpdateListener {
    private BottomBarAnimator owner;

    BottomBarShowListener(BottomBarAnimator bottomBarAnimator) {
        this.owner = bottomBarAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.bar.setTranslationY(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
    }
}
