/*
 * Slides a bottom bar vertically by animating its translationY over 250 ms with an
 * accelerate-decelerate curve. show() and hide() each cancel any running animation, then build a
 * fresh ValueAnimator whose update listener writes each frame onto the shared bar view. The class
 * is also the lifecycle listener, so it can track the running animator and let a new call
 * interrupt one still in flight.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.R;

public final class BottomBarAnimator implements Animator.AnimatorListener {
    /**
     * Distance in pixels the bar travels. A positive translationY moves the bar down, so this
     * value places it just below its resting position.
     */
    private int barHeight = ScreenInfo.getAppContext().getResources().getDimensionPixelSize(R.dimen.bottom_edit_bar_height);
    View bar;
    private Animator currentAnimator;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;

    public BottomBarAnimator(View view) {
        this.bar = view;
    }

    public final void show() {
        cancelCurrentAnimator();
        // For example, with a 120 px bar translationY runs from 120 to 0, which lifts the bar back
        // into its laid-out position.
        this.showAnimator = ValueAnimator.ofFloat(this.barHeight, 0.0f);
        this.showAnimator.addUpdateListener(new BottomBarShowListener(this));
        this.showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.showAnimator.setDuration(250);
        this.showAnimator.addListener(this);
        this.showAnimator.start();
    }

    public final void hide() {
        cancelCurrentAnimator();
        this.hideAnimator = ValueAnimator.ofFloat(0.0f, this.barHeight);
        this.hideAnimator.addUpdateListener(new BottomBarHideListener(this));
        this.hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.hideAnimator.setDuration(250);
        this.hideAnimator.addListener(this);
        this.hideAnimator.start();
    }

    private void cancelCurrentAnimator() {
        // Cancelling first stops the old animator's update listener from writing translationY
        // alongside the new one.
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
            this.currentAnimator = null;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.currentAnimator = null;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Set when an animation begins and cleared in onAnimationEnd, which Android also calls
        // after cancel, so the field only refers to an animator that is running.
        this.currentAnimator = animator;
    }
}
