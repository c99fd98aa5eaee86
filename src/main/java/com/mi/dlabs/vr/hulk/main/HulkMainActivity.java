/*
 * Main screen with three top tabs and a floating VR button that starts the guide flow. onCreate
 * adds the tabs in a fixed order, so positions 0, 1 and 2 match the tab click listeners, the jump
 * handling and the upgrade red dot. It shows a launch fragment only on a plain fresh start, acts
 * on jump intents that select a tab or open a detail or list screen, and queues a one-time
 * recommendation check. The tab host, VR button, click counter and click time are package-visible
 * fields that the listener classes read and write.
 */
package com.mi.dlabs.vr.hulk.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.init.UpgradeChecker;
import com.mi.dlabs.vr.hulk.main.fragment.HulkAppFragment;
import com.mi.dlabs.vr.hulk.main.fragment.HulkMeFragment;
import com.mi.dlabs.vr.hulk.main.fragment.HulkVideoFragment;
import com.mi.dlabs.vr.vrbiz.app.activity.AppMoreListActivity;
import com.mi.dlabs.vr.vrbiz.event.HasPendingUpgradeOperationChangeEvent;
import com.mi.dlabs.vr.vrbiz.event.MoveMainTaskToBackEvent;
import com.mi.dlabs.vr.vrbiz.event.OpenAppDetailEvent;
import com.mi.dlabs.vr.vrbiz.main.fragment.LaunchFragment;
import com.mi.dlabs.vr.vrbiz.main.fragment.LaunchFragmentEvent;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseFragmentActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.tabhost.TopTabHost;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoDetailInfoActivity;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoMoreListActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class HulkMainActivity extends BaseFragmentActivity implements LoadMoreListener {
    /**
     * True when the current intent carries EXTRA_IS_FROM_JUMP. It is read again for every new
     * intent.
     */
    private boolean fromJump = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("HulkMainActivity onCreate pid=" + android.os.Process.myPid());
        View rootView = LayoutInflater.from(this).inflate(R.layout.hulk_main_activity, null);
        setViewFitsSystemWindows(rootView);
        setContentView(rootView);

        switchVrButton = (ImageView) findViewById(R.id.switch_vr_btn);
        switchVrButton.setOnClickListener(SwitchVrClickListener.create(this));

        tabHost = (TopTabHost) findViewById(R.id.tab_host);
        tabHost.setFragmentManager(getSupportFragmentManager());
        tabHost.getTabWidget().setFocusable(false);
        tabHost.getTabWidget().setFocusableInTouchMode(false);
        // The order of these calls fixes the positions: app 0, video 1, me 2.
        addTab(R.string.app, HulkAppFragment.class, null, new AppTabClickListener(this));
        addTab(R.string.video, HulkVideoFragment.class, null, new VideoTabClickListener(this));
        addTab(R.string.me, HulkMeFragment.class, null, new MeTabClickListener(this));
        tabHost.selectTab(0);
        tabHost.setScrollListener(new TabSwitchListener(this));
        fromJump = getIntent().getBooleanExtra("EXTRA_IS_FROM_JUMP", false);
        // The launch fragment appears only on a fresh start that is not a jump. On recreation or a
        // jump, the status bar gets the tab color at once. Otherwise it changes when the
        // LaunchFragmentEvent arrives.
        if (null == savedInstanceState && !fromJump) {
            LaunchFragment.showLaunchFragment(this);
        } else {
            CommonUtils.setStatusBarColor(this, R.color.top_tab_host_bg, false);
        }

        if (fromJump) {
            handleJumpIntent(getIntent());
        }

        // Queued on the async thread. The callback requests recommendations only if the stored
        // flag shows they have not been checked before.
        ScreenInfo.getAsyncThread().postDelayedTask(new RecommendCheckCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without the jump flag sets fromJump to false and changes nothing else.
        fromJump = intent.getBooleanExtra("EXTRA_IS_FROM_JUMP", false);
        if (fromJump) {
            handleJumpIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpgradeChecker.getInstance().onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    @Override
    public final void loadMore() {
        // Slides the VR button 220 pixels down over 150 ms. cancelLoadMore, the tab listeners and
        // TabSwitchListener move it back to 0.
        switchVrButton.animate().translationY(220.0F).setDuration(150);
    }

    @Override
    public final void cancelLoadMore() {
        switchVrButton.animate().translationY(0.0F).setDuration(150);
    }

    @Override
    public final int getPreloadOffset() {
        return 0;
    }

    /**
     * Parses EXTRA_JUMP_DATA as JSON. With action main, type app selects tab 0 and anything else
     * selects tab 1. With detail, an app posts OpenAppDetailEvent and otherwise a video detail
     * screen opens. With more, the app or video list opens. A missing or non-app type takes the
     * video branch, and missing numbers read as 0. Example:
     * {"action":"detail","type":"app","contentId":12,"contentName":"A"} posts
     * OpenAppDetailEvent(12, "A", null, this).
     */
    private void handleJumpIntent(Intent intent) {
        try {
            String data = intent.getStringExtra("EXTRA_JUMP_DATA");
            // An empty or missing extra, JSON without an action key, or an unknown action does
            // nothing.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jo = new JSONObject(data);
                if (jo.has("action")) {
                    String action = jo.getString("action");
                    if ("main".equals(action)) {
                        if ("app".equals(jo.optString("type"))) {
                            tabHost.selectTab(0);
                        } else {
                            tabHost.selectTab(1);
                        }
                    } else if ("detail".equals(action)) {
                        if ("app".equals(jo.optString("type"))) {
                            EventBus.getDefault().post(new OpenAppDetailEvent(jo.optLong("contentId"), jo.optString("contentName"), null, this));
                        } else {
                            VideoDetailInfoActivity.startById(this, jo.optLong("contentId"), jo.optString("contentName"));
                        }
                    } else if ("more".equals(action)) {
                        if ("app".equals(jo.optString("type"))) {
                            AppMoreListActivity.launch(this, jo.optLong("contentId"), jo.optInt("contentType"), jo.optString("contentName"));
                        } else {
                            VideoMoreListActivity.launch(this, jo.optLong("contentId"), jo.optInt("contentType"), jo.optString("contentName"));
                        }
                    }
                }
            }
        } catch (Exception e) {
           // Any exception in parsing or launching is only logged, so a bad jump leaves the main
           // screen as it was.
           Logger2.error(e);
        }
    }

    protected TopTabHost tabHost;
    /**
     * Package-visible so that the tab listeners and TabSwitchListener can move it back to
     * translationY 0.
     */
    ImageView switchVrButton;

    /**
     * Shared by all three tab listeners. A second click on the selected tab within 500 ms of
     * lastTabClickTime makes it 1, which posts a back-to-top event and resets it. Switching tabs
     * also resets it.
     */
    int backPressCount = 0;
    /**
     * System.currentTimeMillis of the last click on an already selected tab. It starts at 0, so
     * the first such click never counts as a double click.
     */
    long lastTabClickTime = 0;

    /**
     * Inflates a tab view, sets its label from txtId and hands the view, fragment class and click
     * listener to the tab host, returning what the host returns.
     */
    private Fragment addTab(int txtId, Class<?> clazz, Bundle args, View.OnClickListener clickListener) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.top_custom_tab_widget, null);
        TextView textView = (TextView) tabView.findViewById(R.id.btn_text);
        textView.setText(txtId);
        return tabHost.addTab(tabView, clazz, clickListener);
    }

    /**
     * EventBus main-thread handler. The fragment carried by the event is hidden and the status bar
     * switches to the tab color.
     */
    public void onEventMainThread(LaunchFragmentEvent event) {
        if (null != event) {
            LaunchFragment.hideLaunchFragment(event.getFragment());
            CommonUtils.setStatusBarColor(this, R.color.top_tab_host_bg, false);
        }
    }

    public void onEventMainThread(HasPendingUpgradeOperationChangeEvent changeEvent) {
        if (changeEvent != null) {
            boolean hasPendingOperation = changeEvent.hasPendingOperation();
            // Child 2 is the me tab, given the order in which tabs were added. Its red dot shows
            // while an upgrade operation is pending and is removed otherwise.
            tabHost.getTabWidget().getChildAt(2).findViewById(R.id.red_point_tip).setVisibility(hasPendingOperation ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(MoveMainTaskToBackEvent event) {
        // Same effect as Back: the task goes to the background.
        moveTaskToBack(true);
    }
}
