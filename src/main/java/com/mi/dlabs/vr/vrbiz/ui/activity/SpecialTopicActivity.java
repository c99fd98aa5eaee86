/*
 * Shows one special topic in a list with pull-to-refresh turned off. handleIntent reads the topic
 * id, type and name from the extras set by start and registers a connectivity receiver, which
 * onDestroy unregisters. initData chooses a loader runnable by content type and posts it to the
 * main handler, or sets pendingLoad when offline. bindPrice is a static helper that renders a
 * price badge.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshListViewActivity;

/**
 * 专题列表
 */
public class SpecialTopicActivity extends BaseTitleBarStyleBAndSwipeRefreshListViewActivity {

    protected boolean pendingLoad = false;
    private String contentName;
    /** 通知网络变化*/
    private BroadcastReceiver  connectivityReceiver = new SpecialTopicNetworkReceiver(this);

    protected SpecialTopicAdapter adapter;

    protected SpecialTopicInfo topicInfo;

    /**
     * Defaults to 0 when the intent has no "EXTRA_CONTENT_ID".
     */
    protected long contentId;

    protected int contentType;

    @Override
    protected final void handleIntent(Intent intent) {

        // topicInfo starts as an empty object on each handleIntent call, even when the intent is
        // null.
        topicInfo = new SpecialTopicInfo();

        if (intent != null) {
            contentId = intent.getLongExtra("EXTRA_CONTENT_ID", 0);
            contentType = intent.getIntExtra("EXTRA_CONTENT_TYPE", 0);
            contentName = intent.getStringExtra("EXTRA_CONTENT_NAME");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

    }

    @Override
    protected final void initViews() {
        // Falls back to the generic special-topic title when the name is null or empty.
        if (contentName != null && contentName.length() != 0) {
            titleBar.setTitle(contentName);
        } else {
            titleBar.setTitle(R.string.special_topic);
        }
        swipeRefreshListView.setRefreshEnabled(false);

        adapter = new SpecialTopicAdapter(this, this);
        swipeRefreshListView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {

        if (StorageUtils.checkNetworkAvailable()) {
            // Type 1 posts the video loader and type 2 posts the other loader. Any other type,
            // including the default 0, posts nothing.
            switch (contentType){
                case 1:
                    ScreenInfo.getMainHandler().post(new SpecialTopicVideoLoadRunnable(this));
                    break;
                case 2:
                    ScreenInfo.getMainHandler().post(new SpecialTopicLoadRunnable(this));
                    break;
            }
        }else{
            pendingLoad = true;
        }
    }

    /**
     * Builds the intent with the three extras that handleIntent reads back.
     */
    public static void start(Context context, long topicId, int topicType, String topicName) {
        Intent intent = new Intent(context, SpecialTopicActivity.class);
        intent.putExtra("EXTRA_CONTENT_ID", topicId);
        intent.putExtra("EXTRA_CONTENT_TYPE", topicType);
        intent.putExtra("EXTRA_CONTENT_NAME", topicName);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(connectivityReceiver !=null){
            unregisterReceiver(connectivityReceiver);
        }
    }


    /**
     * Does nothing if either argument is null.
     */
    public static void bindPrice(TextView holder, AppResItem data){
        if(holder != null && data !=null){
            boolean isFree = data.isFree();
            double price = data.getPrice();
            // A zero or negative price shows the free label even when isFree is false.
            if(isFree || price <= 0){
                holder.setText(R.string.app_free_text);
                holder.setBackgroundResource(R.drawable.app_free_round_corner_bg);
            }else{
                // Shows the yuan sign followed by StorageUtils.formatTwoDecimals of the price, on
                // the paid background.
                holder.setText( "￥" + StorageUtils.formatTwoDecimals(price));
                holder.setBackgroundResource(R.drawable.app_price_round_corner_bg);

            }

        }
    }

}
