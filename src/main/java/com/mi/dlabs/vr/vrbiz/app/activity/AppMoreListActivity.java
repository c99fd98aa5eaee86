/*
 * Lists the apps under one content id and type, page by page. handleIntent reads the id, type and
 * title from the intent and registers a connectivity receiver, which onDestroy releases. initViews
 * wires up pull-to-refresh, load-more and the adapter, and initData starts the first load.
 * loadMore asks for the next page after the last item's update time. The hasMore and loading flags
 * keep it to one request at a time, and updateLoadMoreFooter keeps the footer in step with
 * hasMore.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshListViewActivity;

public class AppMoreListActivity extends BaseTitleBarStyleBAndSwipeRefreshListViewActivity {

    protected AppListAdapter adapter;

    protected long contentId;

    protected int contentType;

    private String contentName;

    /**
     * While this is false, loadMore requests nothing and updateLoadMoreFooter removes the footer.
     */
    boolean hasMore = true;

    /**
     * loadMore sets this before its request and resetLoading clears it; while it is true, further
     * loadMore calls are ignored.
     */
    boolean loading = false;

    /**
     * Set when loadListData finds no network, so the first page was not requested.
     */
    protected boolean pendingRefresh = false;

    private BroadcastReceiver connectivityReceiver;

    private LoadMoreListener loadStateListener;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;


    public AppMoreListActivity() {
        connectivityReceiver = new ConnectivityReceiver(this);
        loadStateListener = new MoreListLoadListener(this);
        refreshListener = new RefreshListener(this);
    }

    /**
     * 结束加载状态
     */
    static boolean resetLoading(AppMoreListActivity activity, boolean value) {
        // Clears loading and always returns false.
        activity.loading = false;
        return false;
    }

    /**
     * 加载下一页
     */
    static void loadMore(AppMoreListActivity activity) {
        if (activity.hasMore && !activity.loading) {
            activity.loading = true;
            // The footer is added before the request goes out, so it is visible while the page
            // loads.
            if (activity.adapter != null && !activity.adapter.hasFootView()) {
                activity.adapter.addFootView();
            }
            // The paging cursor is the last item's update time as a string, or "" when the list is
            // empty. Example: a last item updated at 1500 gives "1500".
            AppResItem lastItem = activity.adapter.getLastItem();
            AppDataManager.getInstance()
                    .getAppMoreList(activity.contentId, activity.contentType, 10, 2,
                            lastItem != null ? String.valueOf(lastItem.getLastUpdateTime()) : "",
                            true, new AppendResultCallback(activity));
        }
    }

    /**
     * 根据是否还有更多数据显示或隐藏底部加载栏
     */
    static void updateLoadMoreFooter(AppMoreListActivity activity) {
        if (activity.hasMore) {
            if (!activity.adapter.hasFootView()) {
                activity.adapter.addFootView();
            }
        } else if (activity.adapter.hasFootView()) {
            activity.adapter.removeFootView();
        }
    }

    @Override
    protected final void handleIntent(Intent intent) {
        if (intent != null) {
            contentId = intent.getLongExtra("EXTRA_CONTENT_ID", 0);
            contentType = intent.getIntExtra("EXTRA_CONTENT_TYPE", 0);
            contentName = intent.getStringExtra("EXTRA_CONTENT_NAME");
        }

        final IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here with registerReceiver and released in onDestroy.
        registerReceiver(connectivityReceiver, connectivityFilter);
    }

    @Override
    protected final void initViews() {

        // A missing name gives an empty title rather than null.
        titleBar.setTitle(contentName == null ? "" : contentName);

        // 设置下拉刷新
        swipeRefreshListView.setOnRefreshListener(refreshListener);

        // 设置加载更多
        swipeRefreshListView.setLoadMoreListener(loadStateListener);

        // 初始化列表适配器
        adapter = new AppListAdapter(AppMoreListActivity.this, this);
        swipeRefreshListView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        loadListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消网络状态监听
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

    }

    /**
     * 加载显示数据
     */
    final void loadListData() {
        if (StorageUtils.checkNetworkAvailable()) {
            // The first page is loaded by a task posted to the main handler, so it runs on a later
            // turn of the main thread rather than inside this call.
            ScreenInfo.getMainHandler().post(new LoadFirstPageTask(AppMoreListActivity.this));
        } else {
            pendingRefresh = true;
        }
    }


    /**
     * 更新价格显示
     */
    public static void bindPriceView(TextView priceView, AppResItem itemInfo) {
        if (priceView != null && itemInfo != null) {
            // Free items show the free label; paid items show the yuan sign followed by the price
            // as formatted by formatTwoDecimals, each on its own background.
            if (itemInfo.isFree()) {
                priceView.setText(R.string.app_free_text);
                priceView.setBackgroundResource(R.drawable.app_free_round_corner_bg);
            } else {
                priceView.setText("￥" + StorageUtils.formatTwoDecimals(itemInfo.getPrice()));
                priceView.setBackgroundResource(R.drawable.app_price_round_corner_bg);
            }
        }
    }

    /**
     * The extra keys must match the ones handleIntent reads. A null contentName is allowed and
     * shows as an empty title.
     */
    public static void launch(Context context, long contentId, int contentType, String contentName) {
        Intent intent = new Intent(context, AppMoreListActivity.class);
        intent.putExtra("EXTRA_CONTENT_ID", contentId);
        intent.putExtra("EXTRA_CONTENT_TYPE", contentType);
        intent.putExtra("EXTRA_CONTENT_NAME", contentName);
        context.startActivity(intent);
    }
}
