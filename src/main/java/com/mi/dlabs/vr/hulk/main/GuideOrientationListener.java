/*
 * Accelerometer listener for the guide screen. It computes the angle of gravity within the screen
 * plane from x and y, measures it against the current display rotation, and launches a Unity
 * target the first time the result is about 90 degrees. Before launching it cancels the activity's
 * pending timeout, and it does nothing if the timeout has already run.
 */
package com.mi.dlabs.vr.hulk.main;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.jump.UnityPlayerLauncher;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;

import de.greenrobot.event.EventBus;

final class GuideOrientationListener implements SensorEventListener {
    private GuideActivity activity;
    /**
     * Set on the first match so that later sensor events never launch again.
     */
    private boolean launched;

    GuideOrientationListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            // Cosine of the angle between gravity and the y axis, using x and y only. If both are
            // 0, the division yields NaN, acos returns NaN and the int cast gives 0, so there is
            // no launch.
            double cos = event.values[1] / Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]);
            // 防止精度误差导致超出acos的定义域
            if (cos > 1.0) {
                cos = 1.0;
            } else if (cos < -1.0) {
                cos = -1.0;
            }
            // acos returns a value from 0 to π. When x is negative the angle becomes 2π minus that
            // value, which covers a full turn. Example: x=9.8, y=0 gives cos 0, angle π/2, 90
            // degrees.
            double angle = Math.acos(cos);
            if (event.values[0] < 0) {
                angle = 2 * Math.PI - angle;
            }
            // getRotation returns 0 to 3 for quarter turns, so subtracting rotation × π/2 measures
            // the tilt from the current display orientation. With rotation 1, an angle of π gives
            // 90 degrees and an angle of π/2 gives 0.
            double dac = angle - activity.getWindowManager().getDefaultDisplay().getRotation() * Math.PI / 2.0;
            int degrees = (int) ((dac * 180.0) / Math.PI);
            // The int cast truncates, so only values from 86 to 94 pass. Negative results never
            // match.
            if (degrees > 85 && degrees < 95) { // 至少有5度的误差，标准90度
                if (!activity.timeoutFired && !launched) {
                    launched = true;
                    ScreenInfo.getMainHandler().removeCallbacks(activity.finishTask);
                    if (activity.enterLauncher) {
                        UnityPlayerLauncher.launchUnityLauncher(activity);
                    } else if (activity.handlePlayVideo) {
                        // The sticky event is read and removed so it is consumed once. The first
                        // non-null payload is played, in the order download request, local item,
                        // detail info, resource item. Nothing launches if the event or all of its
                        // payloads are missing.
                        PlayVideoEvent playVideoEvent = EventBus.getDefault().getStickyEvent(PlayVideoEvent.class);
                        if (null != playVideoEvent) {
                            EventBus.getDefault().removeStickyEvent(PlayVideoEvent.class);
                            if (null != playVideoEvent.getDownloadRequest()) {
                                UnityPlayerLauncher.playDownloadRequest(activity, playVideoEvent.getDownloadRequest());
                            } else if (null != playVideoEvent.getLocalVideoItem()) {
                                UnityPlayerLauncher.playLocalMediaItem(activity, playVideoEvent.getLocalVideoItem());
                            } else if (null != playVideoEvent.getVideoDetailInfo()) {
                                UnityPlayerLauncher.playVideoDetailInfo(activity, playVideoEvent.getVideoDetailInfo(), playVideoEvent.isStream());
                            } else if (null != playVideoEvent.getVideoResItem()) {
                                UnityPlayerLauncher.playVideoResItem(activity, playVideoEvent.getVideoResItem(), playVideoEvent.isStream());
                            }
                        }
                    } else {
                        UnityPlayerLauncher.playLocalVideo(activity, activity.localPath);
                    }
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
