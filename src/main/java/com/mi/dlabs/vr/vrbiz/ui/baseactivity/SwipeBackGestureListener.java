/*
 * Gesture listener that BaseActivity's detector uses to finish the activity on a quick
 * left-to-right fling; all its other callbacks do nothing and return false.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;

final class SwipeBackGestureListener implements GestureDetector.OnGestureListener {
    private int verticalThreshold;
    private int horizontalThreshold;
    private float velocityThreshold;
    private BaseActivity activity;

    SwipeBackGestureListener(BaseActivity baseActivity) {
        activity = baseActivity;
        // Both thresholds are pixel values converted from dp: vertical drift must stay under 50
        // dp, and rightward travel must exceed 40 dp.
        verticalThreshold = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 50.0f);
        horizontalThreshold = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 40.0f);
        velocityThreshold = 0.45f;
    }

    // A mostly horizontal left-to-right fling closes the activity.
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // Example with thresholds of 100 px vertical and 80 px horizontal: a fling from (30, 500)
        // to (130, 560) passes (dx 100 > 80, dy 60 < 100); one from (130, 500) to (30, 500) has dx
        // -100 and fails.
        if ((e2 != null) && (e1 != null) && (Math.abs(e2.getY() - e1.getY()) < verticalThreshold)
                && ((e2.getX() - e1.getX()) > horizontalThreshold) && (Math.abs(velocityX) > velocityThreshold)) {
            activity.finish();
            result = true;
        }
        return result;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) { }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
