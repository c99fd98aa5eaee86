/*
 * Gesture listener that finishes a BasePreferenceActivity on a quick left-to-right fling; its
 * other callbacks do nothing and return false.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;

final class PreferenceSwipeBackListener implements GestureDetector.OnGestureListener {
    private int horizontalThreshold;
    private float velocityThreshold;
    private BasePreferenceActivity activity;

    PreferenceSwipeBackListener(BasePreferenceActivity preferenceActivity) {
        activity = preferenceActivity;
        // Minimum rightward travel in pixels; the vertical limit in onFling is a fixed 100 pixels
        // and is not converted from dp.
        horizontalThreshold = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 50.0f);
        // Compared with velocityX, which GestureDetector reports in pixels per second.
        velocityThreshold = 0.45f;
    }

    // A mostly horizontal left-to-right fling closes the activity.
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // Example with a horizontalThreshold of 100 px: a fling from (20, 300) to (180, 340)
        // passes (dx 160 > 100, dy 40 < 100), while the same drag right to left gives dx -160 and
        // fails; a null event also fails.
        if ((e2 != null) && (e1 != null) && (Math.abs(e2.getY() - e1.getY()) < 100.0f)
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
