/*
 * Forwards every touch on the view it is attached to into the activity's gesture detector, and
 * returns the detector's result as the consumed flag.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.MotionEvent;
import android.view.View;

/*package*/ final class ActivityTouchListener implements View.OnTouchListener {

    private AppDetailInfoActivity activity;

    /*package*/ ActivityTouchListener(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
