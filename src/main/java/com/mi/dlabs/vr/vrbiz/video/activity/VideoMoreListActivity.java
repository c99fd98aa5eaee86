/*
 * Screen that lists videos for one content id and type, opened through launch with extras that
 * handleIntent reads back. initViews sets the title, adapter and refresh hooks, and initData calls
 * loadVideos for the first page. Pull-to-refresh runs through VideoRefreshListener and scrolling
 * through SwipeRefreshCallback. Those callbacks, along with LoadResultCallback, LoadMoreCallback
 * and AppendItemsTask, read and write the shared fields hasMore, loading, pendingLoad and adapter.
 * A connectivity receiver is registered in handleIntent and unregistered in onDestroy.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshListViewActivity;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

public class VideoMoreListActivity extends BaseTitleBarStyleBAndSwipeRefreshListViewActivity {
    protected long contentId;
    protected int contentType;
    protected VideoListAdapter adapter;
    private String contentName;
    /**
     * Starts true, so the first scroll may request more before any reply has set it.
     */
    boolean hasMore;
    /**
     * Guards against overlapping load-more requests; SwipeRefreshCallback sets it and
     * LoadMoreCallback clears it.
     */
    boolean loading;
    /**
     * Set when the first page could not be loaded, either offline here or on a failed or null-list
     * reply in LoadResultCallback.
     */
    protected boolean pendingLoad;
    private LoadMoreListener refreshCallback;
    private BroadcastReceiver networkReceiver;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public VideoMoreListActivity()
    {
        this.hasMore = true;
        this.loading = false;
        this.pendingLoad = false;
        this.refreshCallback = new SwipeRefreshCallback(this);
        this.networkReceiver = new AppDetailCallback(this);
        this.refreshListener = new VideoRefreshListener(this);
    }

    final void loadVideos()
    {
        if (StorageUtils.checkNetworkAvailable() )
        {
            // The footer shows while the first page loads; LoadResultCallback removes it unless
            // more pages exist.
            if ((this.adapter != null) && (!this.adapter.hasFootView()))
            {
                this.adapter.addFootView();
            }

            // A null cursor asks for the first page, and the reply replaces the list.
            VideoApi.getInstance().getVideoMoreList(this.contentId, this.contentType, 10, 2, null, new LoadResultCallback(this));
        }
        else
        {
            // load again once the network is back
            this.pendingLoad = true;
        }
    }

    @Override
    protected final void handleIntent(Intent intent)
    {
        if (intent != null)
        {
            // Missing extras fall back to id 0, type 0 and a null name.
            this.contentId = intent.getLongExtra("EXTRA_CONTENT_ID", 0L);
            this.contentType = intent.getIntExtra("EXTRA_CONTENT_TYPE", 0);
            this.contentName = intent.getStringExtra("EXTRA_CONTENT_NAME");
        }

        // The receiver is registered even when the intent is null, matching the unregister in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(this.networkReceiver, filter);
    }

    @Override
    protected final void initViews()
    {
        String title = this.contentName;
        // A null name gives an empty title.
        if (title == null)
            title = "";

        this.titleBar.setTitle(title);

        this.swipeRefreshListView.setOnRefreshListener(this.refreshListener);
        this.swipeRefreshListView.setLoadMoreListener(this.refreshCallback);

        // The activity is passed twice, once as the owner for callbacks and once as the Context
        // for the base adapter.
        this.adapter = new VideoListAdapter(this, this);

        this.swipeRefreshListView.setAdapter(this.adapter);
    }

    @Override
    protected final void initData()
    {
        loadVideos();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (this.networkReceiver != null)
            unregisterReceiver(this.networkReceiver);
    }

    /**
     * Packs the three values under the keys handleIntent reads.
     */
    public static void launch(Context context, long contentId, int contentType, String contentName)
    {
        Intent intent = new Intent(context, VideoMoreListActivity.class);
        intent.putExtra("EXTRA_CONTENT_ID", contentId);
        intent.putExtra("EXTRA_CONTENT_TYPE", contentType);
        intent.putExtra("EXTRA_CONTENT_NAME", contentName);
        context.startActivity(intent);
    }
}
