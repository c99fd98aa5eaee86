/*
 * Guide screen that plays a looping hint and opens a Unity target once the phone is held sideways
 * or a delayed timeout task runs, whichever comes first. Intent extras are copied into
 * package-visible fields that GuideOrientationListener and GuideTimeoutTask both read to pick the
 * target. The sensor listener is active only between onResume and onPause. A finish-guide
 * broadcast schedules the activity to close 5 seconds later, and the back button closes it right
 * away.
 */
package com.mi.dlabs.vr.hulk.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;

/**
 * The field initializers below run before onCreate, so finishTask and finishReceiver already hold
 * this activity when onCreate posts and registers them.
 */
public class GuideActivity extends BaseActivity {
    // 提示用户将手机横置，检测到横屏或超时后启动Unity界面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.guide_activity);
        CommonUtils.setStatusBarColor(this, R.color.default_bg, false);
        gifView = (ImageView) findViewById(R.id.guide_gif_iv);
        CommonUtils.loadGif(this, R.drawable.guide, gifView);
        findViewById(R.id.back_btn).setOnClickListener(GuideBackClickListener.create(this));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new GuideOrientationListener(this);
        handleIntent(getIntent());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mi.dlabs.vr.hulk.intent.action.finishGuideActivity");
        registerReceiver(finishReceiver, filter);
        // 如果4秒还是收不到重力感应的反馈，则直接跳转到Unity界面
        ScreenInfo.getMainHandler().postDelayed(finishTask, 4000);
    }

    @Override
    protected void onResume() {
        // Registering here pairs with the unregister in onPause, so accelerometer events arrive
        // only while the activity is in front.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
        // Removing the pending timeout on pause keeps it from opening Unity while the activity is
        // not in front.
        ScreenInfo.getMainHandler().removeCallbacks(finishTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishReceiver is set by its field initializer, so the receiver registered in onCreate
        // is the one removed here.
        if (null != finishReceiver) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called from onCreate and onNewIntent. Each non-null intent overwrites all three fields:
     * missing booleans become false and a missing path becomes null. A null intent leaves the
     * earlier values in place.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            enterLauncher = intent.getBooleanExtra("EXTRA_IS_ENTER_LAUNCHER", false);
            handlePlayVideo = intent.getBooleanExtra("EXTRA_IS_HANDLE_PLAY_VIDEO_EVENT", false);
            localPath = intent.getStringExtra("EXTRA_HANDLE_LOCAL_PATH");
        }
    }

    /**
     * The listener and the timeout task check these in order: enterLauncher first, then
     * handlePlayVideo, and otherwise localPath is played.
     */
    boolean enterLauncher = false;
    boolean handlePlayVideo = false;
    String localPath = null;

    /**
     * Posted for 4000 ms in onCreate. It is removed in onPause and by the orientation listener
     * when it launches.
     */
    Runnable finishTask = new GuideTimeoutTask(this);

    /**
     * Set by the timeout task, so a sideways reading that arrives afterwards does not launch a
     * second time.
     */
    boolean timeoutFired = false;

    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    private BroadcastReceiver finishReceiver = new GuideFinishReceiver(this);

    private ImageView gifView;
}
