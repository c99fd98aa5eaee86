/*
 * Applies each frame of the bottom bar's hide animation, running from 0 to the bar height, as the
 * bar's vertical translation.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.animation.ValueAnimator;

final class BottomBarHideListener implements ValueAnimator.AnimatorUpdateListener {
    private BottomBarAnimator owner;

    BottomBarHideListener(BottomBarAnimator bottomBarAnimator) {
        this.owner = bottomBarAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.bar.setTranslationY(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
    }
}
