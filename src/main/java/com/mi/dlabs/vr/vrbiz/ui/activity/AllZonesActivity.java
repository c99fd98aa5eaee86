/*
 * Shows a paged list of all zones: on create it registers a connectivity receiver and loads the
 * current page through VideoApi, and it keeps the paging state that the separate refresh, scroll
 * and callback classes read and write. Three flows share the fields page, hasMore, loading and
 * pendingLoad. The first load goes through ZonesLoadCallback, pull-to-refresh through
 * AllZonesRefreshListener and ZonesRefreshCallback, and load-more through AllZonesScrollListener
 * and ZonesPageCallback.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshListViewActivity;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

public class AllZonesActivity extends BaseTitleBarStyleBAndSwipeRefreshListViewActivity {

    /** 第几页 */
    int page = 1;
    /** 是否有更多数据 */
    boolean hasMore = false;
    /** 是否在加载数据 */
    boolean loading = false;
    /** 通知网络变化*/
    private BroadcastReceiver connectivityReceiver = new AllZonesNetworkReceiver(this);
    private LoadMoreListener loadMoreListener = new AllZonesScrollListener(this);
    /**
     * Set when a load was skipped for lack of network, or when a first-load response carried no
     * list.
     */
    protected boolean pendingLoad = false;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new AllZonesRefreshListener(this);

    protected AllZonesAdapter adapter;
    @Override
    protected final void handleIntent(Intent intent) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered here, so onDestroy must unregister it; otherwise the activity
        // leaks it.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected final void initViews() {
        titleBar.setTitle(R.string.all_zones);
        swipeRefreshListView.setOnRefreshListener( refreshListener);
        swipeRefreshListView.setLoadMoreListener (loadMoreListener);
        // The adapter gets this activity twice, once as the activity and once as its Context.
        adapter = new AllZonesAdapter(this,this);
        swipeRefreshListView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        loadZones();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, AllZonesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(connectivityReceiver!=null){
            unregisterReceiver(connectivityReceiver);
        }
    }

    /** 加载专区列表数据 */
    final void loadZones () {
        if (StorageUtils.checkNetworkAvailable()) {

            if (adapter != null && !adapter.hasFootView()) {
                // The footer is added before the request; ZonesLoadRunnable keeps it only if the
                // response says more pages exist.
                adapter.addFootView();
            }
            // 使用Api集中请求数据
            VideoApi.getInstance().getVideoAllZones(page, new ZonesLoadCallback(this));
        }else{
            pendingLoad = true;
        }
    }
}
