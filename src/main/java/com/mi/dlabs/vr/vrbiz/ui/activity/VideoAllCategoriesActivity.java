/*
 * Shows all video categories as a grid with pull-to-refresh turned off. When online, bindListeners
 * adds a footer and requests the category list from VideoApi, with VideoCategoriesCallback filling
 * the adapter; when offline, it sets pendingLoad instead. The connectivity receiver is registered
 * in initViews and unregistered in onDestroy.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshGridViewActivity;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

public class VideoAllCategoriesActivity extends BaseTitleBarStyleBAndSwipeRefreshGridViewActivity {

    /** 通知网络变化*/
    private BroadcastReceiver connectivityReceiver = new VideoAllCategoriesNetworkReceiver(this);
    protected VideoCategoriesAdapter adapter;

    protected boolean pendingLoad = false;
    @Override
    protected final void initViews() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected final void initData() {
        titleBar.setTitle(R.string.video_all_categories);
        // Applies 2 dp of padding on all four sides of the grid's RecyclerView.
        swipeRefreshGridView.getRecyclerView().setPadding(CommonUtils.dpToPx(this, 2.0F), CommonUtils.dpToPx(this, 2.0F), CommonUtils.dpToPx(this, 2.0F), CommonUtils.dpToPx(this, 2.0F));
        swipeRefreshGridView.setRefreshEnabled(false);
        adapter = new VideoCategoriesAdapter(this, this);
        swipeRefreshGridView.setAdapter(adapter);
    }

    @Override
    protected final void bindListeners() {
        if (StorageUtils.checkNetworkAvailable()) {
            // The adapter is created in initData; the null check covers a call made before it
            // exists.
            if (adapter != null && !adapter.hasFootView()) {
                // VideoCategoriesCallback removes this footer when the response arrives, whatever
                // the response holds.
                adapter.addFootView();
            }
            VideoApi.getInstance().getVideoAllCategoriesList(new VideoCategoriesCallback(this));
        }else{
            // Offline, no request is made; the flag records that the load was skipped.
            pendingLoad = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(connectivityReceiver !=null){
            unregisterReceiver(connectivityReceiver);
        }
    }
}
