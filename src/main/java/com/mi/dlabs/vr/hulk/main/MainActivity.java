/*
 * Hosts the three top tabs (video, app, me) and routes incoming jump intents. onCreate builds the
 * tabs, then either shows the launch screen on a fresh start or colours the status bar directly; a
 * later JumpEvent dismisses the launch screen and applies the same colour. Jump intents, whether
 * they arrive in onCreate or onNewIntent, carry a JSON payload that handleJumpIntent turns into a
 * tab switch or a detail or list activity. onResume starts a background upgrade check once more
 * than six hours have passed since the last one, keeping the task in upgradeTask so it can be
 * cancelled and replaced, and RedPointEvent toggles a red dot on the me tab.
 */
package com.mi.dlabs.vr.hulk.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.jump.JumpHelper;
import com.mi.dlabs.vr.hulk.main.fragment.MeFragment;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.app.activity.AppDetailInfoActivity;
import com.mi.dlabs.vr.vrbiz.app.activity.AppMoreListActivity;
import com.mi.dlabs.vr.vrbiz.upgrade.RedPointEvent;
import com.mi.dlabs.vr.vrbiz.upgrade.SettingsHelper;
import com.mi.dlabs.vr.vrbiz.async.AsyncExecutor;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.main.fragment.AppFragment;
import com.mi.dlabs.vr.vrbiz.main.fragment.LaunchFragment;
import com.mi.dlabs.vr.vrbiz.main.fragment.VideoFragment;
import com.mi.dlabs.vr.vrbiz.main.fragment.JumpEvent;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseFragmentActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.tabhost.TopTabHost;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoDetailInfoActivity;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoMoreListActivity;

import org.json.JSONObject;

/**
 * <p>
 * <b>Package</b> com.mi.dlabs.vr.hulk.main <br/>
 * <br/>
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate before any other method uses it; the event handlers and handleJumpIntent
     * assume it is non-null.
     */
    private TopTabHost topTabHost;
    /**
     * Overwritten from the EXTRA_IS_FROM_JUMP extra on every create and new intent; false when the
     * extra is absent.
     */
    private boolean isFromJump = false;
    /**
     * Last upgrade check started by onResume, kept so that a check still running can be cancelled
     * before a new one replaces it.
     */
    private SettingsHelper upgradeTask;


    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the activity and its
        // selected tab stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("MainActivity onCreate pid=" + android.os.Process.myPid());

        View container = LayoutInflater.from(this).inflate(R.layout.hulk_main_activity, null);
        setViewFitsSystemWindows(container);
        setContentView(container);

        findViewById(R.id.switch_vr_btn).setOnClickListener(v -> JumpHelper.switchToVr(this));

        topTabHost = (TopTabHost) findViewById(R.id.tab_host);

        // The tab host needs the support fragment manager before any addTab call, since each tab
        // is backed by a fragment class.
        topTabHost.setFragmentManager(getSupportFragmentManager());

        // 避免遥控方向键左右切换Tab
        topTabHost.getTabWidget().setFocusable(false);
        topTabHost.getTabWidget().setFocusableInTouchMode(false);

        final Bundle bundle = null;

        // Tab order fixes the indices used elsewhere: 0 is video, 1 is app and 2 is me, which
        // handleJumpIntent and the red-point handler rely on.
        addTab(R.string.video, VideoFragment.class, bundle);
        addTab(R.string.app, AppFragment.class, bundle);
        addTab(R.string.me, MeFragment.class, bundle);

        topTabHost.selectTab(0);

        isFromJump = getIntent().getBooleanExtra("EXTRA_IS_FROM_JUMP", false);
        // 首次启动显示启动页面
        if (savedInstanceState == null && !isFromJump) {
            // savedInstanceState is null only on a fresh create, so a restored activity does not
            // show the launch screen again.
            LaunchFragment.show(this);
        } else {
            // With no launch screen to wait for, the status bar colour is applied at once rather
            // than on a JumpEvent.
            CommonUtils.setStatusBarColor(this, R.color.top_tab_host_bg, false);
        }
        // 跳转页面
        if (isFromJump) {
            // Runs after the tabs are added, so a main action can select tab 1 or 0 safely.
            handleJumpIntent(getIntent());
        }
    }

    /**
     * Inflates a custom tab header showing the given title and adds it to the tab host with the
     * fragment class clss, returning whatever the tab host returns.
     */
    private Fragment addTab(int titleId, Class<?> clss, Bundle args) {
        View customTabView = LayoutInflater.from(this).inflate(R.layout.top_custom_tab_widget, null);
        ((TextView) customTabView.findViewById(R.id.btn_text)).setText(titleId);
        return topTabHost.addTab(customTabView, clss, null);
    }

    /**
     * Shows or hides the red dot on the third tab header, the me tab added third in onCreate; a
     * null event is ignored. By the EventBus onEventMainThread convention it runs on the main
     * thread, so touching views here is allowed.
     */
    public void onEventMainThread(RedPointEvent event) {
        if (event != null) {
            boolean showRedPoint = event.isShowRedPoint();
            View myTabButton = topTabHost.getTabWidget().getChildAt(2);
            View redPointTip = myTabButton.findViewById(R.id.red_point_tip);
            redPointTip.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ends the launch screen for the fragment carried by the event and applies the tab-host status
     * bar colour that onCreate skipped while the launch screen was showing.
     */
    public void onEventMainThread(JumpEvent event) {
        if (event != null) {
            LaunchFragment.dismiss(event.getFragment());
            CommonUtils.setStatusBarColor(this, R.color.top_tab_host_bg, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the jump flag reset isFromJump to false and change nothing else.
        isFromJump = intent.getBooleanExtra("EXTRA_IS_FROM_JUMP", false);
        if (isFromJump) {
            handleJumpIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        long last = UpgradeManager.getInstance().getLastCheckTime();
        // Taking the absolute value also triggers a check when the clock has moved back past the
        // last check time.
        long diff = Math.abs(now - last);
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours; a last check 7 hours ago gives 25,200,000
        // ms and starts a check, while one 5 hours ago does not.
        if (diff > 6 * 60 * 60 * 1000) {
            Logger2.logInfo("CheckUpgrade checking upgrade automatically");
            // A pending or running task is cancelled with interruption before being replaced; a
            // finished task is simply replaced.
            if (upgradeTask != null && upgradeTask.getStatus() != AsyncTask.Status.FINISHED) {
                upgradeTask.cancel(true);
            }
            upgradeTask = new SettingsHelper(this, UpgradeManager.getInstance());
            // Marks this check as automatic rather than user-triggered.
            upgradeTask.setManualCheck(false);
            AsyncExecutor.execute(upgradeTask, new Void[0]);
        }
    }

    /**
     * Parses EXTRA_JUMP_DATA as JSON and dispatches on its action field: main selects a tab,
     * detail opens a detail page, more opens a list page, each picking the app variant only when
     * type is app and the video variant otherwise, including when type is missing. For example
     * {"action":"detail","type":"app","contentId":5} opens the app detail page for id 5. Missing
     * or malformed data throws inside the try and is only logged; an unknown or absent action does
     * nothing.
     */
    private void handleJumpIntent(Intent intent) {
        try {
            final String jumpData = intent.getStringExtra("EXTRA_JUMP_DATA");
            final JSONObject jsonObject = new JSONObject(jumpData);
            if (jsonObject.has("action")) {
                final String action = jsonObject.getString("action");
                if ("main".equals(action)) {
                    final String type = jsonObject.optString("type");
                    if ("app".equals(type)) {
                        topTabHost.selectTab(1);
                    } else {
                        topTabHost.selectTab(0);
                    }
                } else if ("detail".equals(action)) {
                    final String type = jsonObject.optString("type");
                    if ("app".equals(type)) {
                        // optLong and optString fall back to 0 and an empty string when contentId
                        // or contentName is absent.
                        AppDetailInfoActivity.start(this, jsonObject.optLong("contentId"),
                                jsonObject.optString("contentName"));
                    } else {
                        VideoDetailInfoActivity.start(this, jsonObject.optLong("contentId"),
                                jsonObject.optString("contentName"));
                    }
                } else if ("more".equals(action)) {
                    final String type = jsonObject.optString("type");
                    if ("app".equals(type)) {
                        // optInt yields 0 when contentType is absent.
                        AppMoreListActivity.start(this, jsonObject.optLong("contentId"), jsonObject.optInt("contentType"),
                                jsonObject.optString("contentName"));
                    } else {
                        VideoMoreListActivity.start(this, jsonObject.optLong("contentId"), jsonObject.optInt("contentType"),
                                jsonObject.optString("contentName"));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
