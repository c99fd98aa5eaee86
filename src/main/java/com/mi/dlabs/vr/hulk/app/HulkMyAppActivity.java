/*
 * Shows the apps that were downloaded through the download manager and are still installed.
 * handleIntent registers a receiver for package removals. initData posts a LoadInstalledAppsTask,
 * which fills downloadRequests off the main thread and then posts a list update back.
 * loadingInProgress keeps a second load from being posted while one is marked as running. The
 * receiver is unregistered in onDestroy.
 */
package com.mi.dlabs.vr.hulk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshListViewActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HulkMyAppActivity extends BaseTitleBarStyleBAndSwipeRefreshListViewActivity {
    /**
     * Keyed by package name and filled from the async thread by LoadInstalledAppsTask; a
     * concurrent map allows that write while other threads read it.
     */
    final Map<String, DownloadRequest> downloadRequests = new ConcurrentHashMap<String, DownloadRequest>();
    protected MyAppListAdapter adapter;
    /**
     * Volatile so the flag set here is visible to code running on other threads.
     */
    volatile boolean loadingInProgress = false;
    Context context = this;
    private BroadcastReceiver packageRemovedReceiver = new PackageRemovedReceiver(this);

    @Override
    protected final void handleIntent(Intent intent) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package-removed broadcasts carry a package: data URI, so the filter must name that
        // scheme or it matches nothing.
        intentFilter.addDataScheme("package");
        registerReceiver(this.packageRemovedReceiver, intentFilter);
    }

    @Override
    protected final void initViews() {
        titleBar.setTitle(R.string.category_my_app);
        swipeRefreshListView.setRefreshEnabled(false);
        adapter = new MyAppListAdapter(this, this);
        swipeRefreshListView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        if (!loadingInProgress) {
            // The flag is set after posting, so repeated initData calls post only one task until
            // the flag is cleared.
            ScreenInfo.getAsyncThread().postDelayedTask(new LoadInstalledAppsTask(this));
            loadingInProgress = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (packageRemovedReceiver != null) {
            unregisterReceiver(this.packageRemovedReceiver);
        }
    }

}
