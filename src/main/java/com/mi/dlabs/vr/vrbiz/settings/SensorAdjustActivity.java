/*
 * Screen that drives sensor calibration through AdjustThread. Its single button starts a run from
 * the idle or failed state and closes the screen after success. The thread writes adjustState and
 * redraws the button and progress bar on the main thread.
 */
package com.mi.dlabs.vr.vrbiz.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.commonview.RoundProgressBarTextView;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class SensorAdjustActivity extends BaseActivity {

    /**
     * Milliseconds AdjustThread allows a run before it ends the run as failed.
     */
    static final long ADJUST_TIMEOUT = 20000;

    /**
     * States shared with AdjustThread: INIT holds before any run, and ADJUSTING holds while
     * polling.
     */
    static final int ADJUST_INIT         = (0);
    static final int ADJUST_ADJUSTING    = (1);
    static final int ADJUST_SUCCESS      = (2);
    static final int ADJUST_FAILED       = (3);

    /**
     * Written by AdjustThread on its looper thread and read here on the main thread by the click
     * handler.
     */
    protected int adjustState = ADJUST_INIT;

    RoundProgressBarTextView progressBar;
    TextView adjustButton;
    private TitleBarStyleB titleBar;

    /**
     * One looper thread per activity instance, quit together with the activity in onDestroy.
     */
    AdjustThread adjustThread = new AdjustThread(this, "SensorAdjustActivity#AdjustThread");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        inflateContent(R.layout.sensor_adjust_activity);
        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        progressBar = (RoundProgressBarTextView) findViewById(R.id.round_progress_bar);
        adjustButton = (TextView) findViewById(R.id.adjust_btn);
        titleBar.setTitle(R.string.settings_adjust_sensor);
        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while ADJUSTING match neither branch and are ignored, so the button cannot
                // restart a run midway.
                if(adjustState == ADJUST_INIT || adjustState  == ADJUST_FAILED) {
                    adjustThread.startAdjust();
                } else if(adjustState == ADJUST_SUCCESS) {
                    finish();
                }
            }
        });
        try {
            // Only UnsatisfiedLinkError is caught; a library that fails to load is logged and the
            // screen closes instead of crashing.
            System.loadLibrary("VRPlugin");
        } catch (UnsatisfiedLinkError e) {
            Logger2.debug("VRPlugin Native code library failed to load.\n" + e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adjustThread.quit();
    }
}
