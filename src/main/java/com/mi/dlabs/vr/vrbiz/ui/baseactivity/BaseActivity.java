/*
 * Base activity that slides in and out, finishes itself on a rightward fling or a posted
 * FinishActivityEvent, and reports resume and pause to CommonUtils. onCreate builds the swipe
 * detector and subscribes to the default EventBus, onDestroy unsubscribes, and dispatchTouchEvent
 * feeds each touch to the detector.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.event.FinishActivityEvent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends Activity {
    /**
     * Checked in onCreate and in dispatchTouchEvent, so clearing it before super.onCreate keeps
     * the detector from being built.
     */
    private boolean gestureEnabled = true;
    public GestureDetector gestureDetector;

    // The argument is ignored: calling this always turns the swipe-back gesture off.
    public final void disableGesture(boolean disable) {
        gestureEnabled = false;
    }

    protected boolean hasSlideTransition() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        if (hasSlideTransition()) {
            // Must directly follow finish to take effect; 0 gives the screen revealed underneath
            // no enter animation.
            overridePendingTransition(0, R.anim.activity_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (hasSlideTransition()) {
            overridePendingTransition(R.anim.activity_left_in, 0);
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (gestureEnabled) {
            gestureDetector = new GestureDetector(this, new SwipeBackGestureListener(this), new Handler());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackActivity(this, getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.uploadStatistics();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureEnabled && gestureDetector != null) {
            // The detector's result is ignored and super always runs, so swipe detection never
            // consumes a touch.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final View inflateContent(int layoutResId) {
        // With a null parent the root's layout_ attributes are dropped.
        View content = LayoutInflater.from(this).inflate(layoutResId, null);
        setViewFitsSystemWindows(content);
        setContentView(content);
        return content;
    }

    public void setViewFitsSystemWindows(View content) {
        if (content != null) {
            content.setFitsSystemWindows(true);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted FinishActivityEvent while the
     * activity is registered, from onCreate to onDestroy.
     */
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }
}
