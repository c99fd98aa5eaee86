/*
 * Gives each subclass one shared lifecycle. onCreate sets the enter slide before super.onCreate
 * and then registers with the default EventBus, and onDestroy unregisters. onResume and onPause
 * report the page to CommonUtils, and finish plays the exit slide. A subclass that overrides
 * hasSlideTransition to return false turns off both animations at once.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.event.FinishActivityEvent;

import de.greenrobot.event.EventBus;

/**
 * BaseActivity's behaviour on a support FragmentActivity: slide transitions, page statistics and
 * EventBus registration from onCreate to onDestroy, so one posted FinishActivityEvent finishes it.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected boolean hasSlideTransition() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        if (hasSlideTransition()) {
            // overridePendingTransition must run after super.finish() to act on this exit; the 0
            // keeps the activity underneath still while this one slides out.
            overridePendingTransition(0, R.anim.activity_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (hasSlideTransition()) {
            overridePendingTransition(R.anim.activity_left_in, 0);
        }
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate and is undone in onDestroy, so the activity gets
        // events only while it is alive.
        EventBus.getDefault().register(this);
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setViewFitsSystemWindows(View content) {
        if (content != null) {
            content.setFitsSystemWindows(true);
        }
    }

    /**
     * Because of the MainThread suffix, EventBus calls this on the UI thread, so finish() runs
     * there whatever thread posted the event.
     */
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }
}
