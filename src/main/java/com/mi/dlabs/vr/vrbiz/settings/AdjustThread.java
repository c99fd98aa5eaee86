/*
 * Runs sensor calibration as a message-driven state machine on a looper thread and reports to
 * SensorAdjustActivity. startAdjust clears stale messages and sends INIT, which starts native
 * calibration and schedules UPDATE polls every 500 ms. Each poll ends the run as SUCCESS once
 * native progress reaches 100, or as FAILED once ADJUST_TIMEOUT has passed. Both end states stop
 * native calibration, write the activity's adjustState, and post a main-thread runnable that
 * redraws the button and progress bar from that state.
 */
package com.mi.dlabs.vr.vrbiz.settings;

import android.os.Message;
import android.view.View;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.LooperThread;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.sdk.SensorAPI;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class AdjustThread extends LooperThread {

    /**
     * Message codes handled only by this thread's handler; cancelPendingMessages removes all four.
     */
    private static final int MSG_ADJUST_INIT = (0);
    private static final int MSG_ADJUST_UPDATE = (1);
    private static final int MSG_ADJUST_SUCCESS = (2);
    private static final int MSG_ADJUST_FAILED = (3);

    /**
     * Wall-clock start of the current run, set by INIT and compared against by each UPDATE poll.
     */
    private long startTime;
    /**
     * Owning activity: adjustState is written on this thread, while its button and progress bar
     * are touched only inside runnables posted to the main handler.
     */
    SensorAdjustActivity activity;

    public AdjustThread(SensorAdjustActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    /**
     * Runs on the looper thread one message at a time, so INIT, polls and end states never
     * overlap.
     */
    @Override
    protected final void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADJUST_INIT: {
                startTime = System.currentTimeMillis();
                activity.adjustState = SensorAdjustActivity.ADJUST_ADJUSTING;
                SensorAPI.nativeBeginCalibration();
                // Every send is guarded by this handler-and-alive check, so a quit thread queues
                // no more work; when the check fails the polling chain simply stops.
                if(getHandler() != null && this.isAlive()) {
                    getHandler().sendEmptyMessageDelayed(MSG_ADJUST_UPDATE, 500);
                }
                break;
            }
            case MSG_ADJUST_UPDATE: {
                // Math.abs makes a clock jump in either direction count as elapsed time. With the
                // 20000 ms timeout and 500 ms spacing, a run gets roughly 40 polls before it
                // fails.
                if(Math.abs(System.currentTimeMillis() - startTime) >= SensorAdjustActivity.ADJUST_TIMEOUT) {
                    if(getHandler() != null && this.isAlive()) {
                        // Pending messages are removed first, so FAILED is the only message left
                        // queued for this run.
                        cancelPendingMessages();
                        getHandler().sendEmptyMessage(MSG_ADJUST_FAILED);
                    }
                    return;
                }
                // Native progress is polled, not pushed; any value of 100 or more counts as done.
                if(SensorAPI.nativeGetCalibratintProgress() >= 100) {
                    if(getHandler() != null && this.isAlive()) {
                        cancelPendingMessages();
                        getHandler().sendEmptyMessage(MSG_ADJUST_SUCCESS);
                    }
                    return;
                }
                if(getHandler() != null && this.isAlive()) {
                    getHandler().sendEmptyMessageDelayed(MSG_ADJUST_UPDATE, 500);
                }
                break;
            }
            case MSG_ADJUST_SUCCESS: {
                SensorAPI.nativeEndCalibration();
                activity.adjustState = SensorAdjustActivity.ADJUST_SUCCESS;
                // The runnable reads adjustState when it runs, not when it was posted. If a new
                // run has already set ADJUSTING by then, the ADJUSTING branch draws the
                // in-progress look instead of the result.
                ScreenInfo.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // INIT and FAILED share the start label; only FAILED adds the failure
                        // toast.
                        if(activity.adjustState == SensorAdjustActivity.ADJUST_INIT) {
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_start);
                            activity.adjustButton.setEnabled(true);
                            activity.progressBar.setVisibility(View.GONE);
                        } else if(activity.adjustState == SensorAdjustActivity.ADJUST_ADJUSTING) {
                            activity.progressBar.setVisibility(View.VISIBLE);
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_adjusting);
                            activity.progressBar.setProgress(0);
                            activity.adjustButton.setEnabled(false);
                        } else if(activity.adjustState == SensorAdjustActivity.ADJUST_SUCCESS) {
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_complete);
                            activity.adjustButton.setEnabled(true);
                            activity.progressBar.setVisibility(View.GONE);
                        } else if(activity.adjustState == SensorAdjustActivity.ADJUST_FAILED) {
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_start);
                            activity.adjustButton.setEnabled(true);
                            activity.progressBar.setVisibility(View.GONE);
                            StorageUtils.showToastResource(R.string.sensor_adjust_fail_tip);
                        }
                    }
                });

                break;
            }
            case MSG_ADJUST_FAILED: {
                SensorAPI.nativeEndCalibration();
                activity.adjustState = SensorAdjustActivity.ADJUST_FAILED;
                // Same redraw as the success case. With FAILED set just above, the last branch
                // normally runs, restoring the start label and showing the failure toast.
                ScreenInfo.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(activity.adjustState == SensorAdjustActivity.ADJUST_INIT) {
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_start);
                            activity.adjustButton.setEnabled(true);
                            activity.progressBar.setVisibility(View.GONE);
                        } else if(activity.adjustState == SensorAdjustActivity.ADJUST_ADJUSTING) {
                            activity.progressBar.setVisibility(View.VISIBLE);
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_adjusting);
                            activity.progressBar.setProgress(0);
                            activity.adjustButton.setEnabled(false);
                        } else if(activity.adjustState == SensorAdjustActivity.ADJUST_SUCCESS) {
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_complete);
                            activity.adjustButton.setEnabled(true);
                            activity.progressBar.setVisibility(View.GONE);
                        } else if(activity.adjustState == SensorAdjustActivity.ADJUST_FAILED) {
                            activity.adjustButton.setText(R.string.sensor_adjust_btn_start);
                            activity.adjustButton.setEnabled(true);
                            activity.progressBar.setVisibility(View.GONE);
                            StorageUtils.showToastResource(R.string.sensor_adjust_fail_tip);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Removes every message code this thread uses. This method does not check getHandler() for
     * null, so callers check it first.
     */
    private void cancelPendingMessages() {
        getHandler().removeMessages(MSG_ADJUST_INIT);
        getHandler().removeMessages(MSG_ADJUST_UPDATE);
        getHandler().removeMessages(MSG_ADJUST_SUCCESS);
        getHandler().removeMessages(MSG_ADJUST_FAILED);
    }

    /**
     * Cancels any still-queued message from an earlier run before sending INIT. The call does
     * nothing while the looper is not running.
     */
    public final void startAdjust() {
        if(getHandler() != null && this.isAlive()) {
            cancelPendingMessages();
            getHandler().sendEmptyMessage(MSG_ADJUST_INIT);
        }
    }
}
