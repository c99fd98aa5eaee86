/*
 * Applies each hide frame, running from 0 to minus the bar height, as the top bar's vertical
 * translation.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.animation.ValueAnimator;

final class TopBarHideListener implements ValueAnimator.AnimatorUpdateListener {
    private TopBarAnimator owner;

    TopBarHideListener(TopBarAnimator topBarAnimator) {
        this.owner = topBarAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.bar.setTranslationY(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
    }
}
