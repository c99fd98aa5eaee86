/*
 * Slides a top bar vertically by animating its translationY over 250 ms with an
 * accelerate-decelerate curve. show() and hide() cancel any running animation, then start a fresh
 * ValueAnimator whose update listener moves the shared bar view. Lifecycle callbacks track the
 * running animator, so a new call can interrupt one still in flight.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.R;

public final class TopBarAnimator implements Animator.AnimatorListener {
    View bar;
    /**
     * Distance in pixels the bar travels. Here it is negated, because a negative translationY
     * moves the bar up above its resting position.
     */
    private int barHeight = ScreenInfo.getAppContext().getResources().getDimensionPixelSize(R.dimen.top_edit_bar_height);
    private Animator currentAnimator;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;

    public TopBarAnimator(View view) {
        this.bar = view;
    }

    public final void show() {
        cancelCurrentAnimator();
        // For example, with a 120 px bar translationY runs from -120 to 0, which drops the bar
        // down into view.
        this.showAnimator = ValueAnimator.ofFloat(-this.barHeight, 0.0f);
        this.showAnimator.addUpdateListener(new TopBarShowListener(this));
        this.showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.showAnimator.setDuration(250);
        this.showAnimator.addListener(this);
        this.showAnimator.start();
    }

    public final void hide() {
        cancelCurrentAnimator();
        this.hideAnimator = ValueAnimator.ofFloat(0.0f, -this.barHeight);
        this.hideAnimator.addUpdateListener(new TopBarHideListener(this));
        this.hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.hideAnimator.setDuration(250);
        this.hideAnimator.addListener(this);
        this.hideAnimator.start();
    }

    private void cancelCurrentAnimator() {
        // Cancelling first stops two update listeners from both writing translationY on the same
        // bar.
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
        // Cleared again in onAnimationEnd, which Android also calls after cancel.
        this.currentAnimator = animator;
    }
}
