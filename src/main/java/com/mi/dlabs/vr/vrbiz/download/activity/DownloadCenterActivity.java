/*
 * Download screen that keeps active and completed requests in two maps keyed by URL and shows them
 * through a list adapter. initData loads everything once through RefreshDownloadsRunnable on the
 * async thread. After that, database change events arriving on a background thread patch the maps,
 * and both paths ask refreshHandler for a list update. Dialog helpers pass delete, re-download and
 * uninstall confirmations to listener classes that do the work. The package-removed receiver
 * registered in handleIntent is unregistered in onDestroy, which also quits the refresh thread and
 * drops pending update messages.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.component.mydialog.AlertDialogBuilder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshListViewActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCenterActivity extends BaseTitleBarStyleBAndSwipeRefreshListViewActivity {

    protected DownloadListAdapter downloadAdapter;

    /**
     * Keyed by URL, so requests that share a URL collapse into one entry; the last one written
     * wins. Concurrent maps, as database events, reloads, delete tasks and the list update change
     * or read them from different threads.
     */
    final ConcurrentHashMap<String, DownloadRequest> activeRequests = new ConcurrentHashMap<String, DownloadRequest>();
    final ConcurrentHashMap<String, DownloadRequest> completedRequests = new ConcurrentHashMap<String, DownloadRequest>();
    /**
     * Set when initData posts a full reload and cleared by RefreshDownloadsRunnable, so that
     * repeated initData calls do not queue overlapping reloads.
     */
    volatile boolean refreshing = false;
    DownloadUpdateHandler refreshHandler = new DownloadUpdateHandler(this);
    DownloadRefreshHandler refreshThread = new DownloadRefreshHandler(this, "DownloadCenterActivity#RefreshThread");
    Comparator<DownloadRequest> createTimeComparator = new CreateTimeComparator(this);
    Comparator<DownloadRequest> completedTimeComparator = new CompletedTimeComparator(this);
    private BroadcastReceiver packageRemovedReceiver = new PackageRemovedReceiver(this);

    /**
     * OK hands the request to ReDownloadClickListener, and Cancel only closes the dialog.
     */
    void showReDownloadDialog(DownloadRequest request) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.re_download);
        builder.setMessage(getString(R.string.re_download_confim_tip));
        builder.setPositiveButton(R.string.ok, new ReDownloadClickListener(this, request));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);
        builder.show();
    }

    void showUninstallDialog(String packageName) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.uninstall);
        builder.setMessage(getString(R.string.uninstall_confim_tip));
        builder.setPositiveButton(R.string.ok, new UninstallClickListener(this, packageName));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * OK starts a DeleteDownloadTask through DeleteClickListener, and Cancel only closes the
     * dialog.
     */
    void showDeleteDialog(DownloadRequest request) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.delete);
        builder.setMessage(getString(R.string.delete_confim_tip));
        builder.setPositiveButton(R.string.ok, new DeleteClickListener(this, request));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Long-press menu of a row: delete it, or download it again.
     */
    void showOperationMenu(DownloadRequest request) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setItems(new CharSequence[]{getString(R.string.delete), getString(R.string.re_download)},
                (dialog, which) -> {
                    // Index 0 is the first item, delete. Any other index opens the re-download
                    // confirmation.
                    if (which == 0) {
                        showDeleteDialog(request);
                    } else {
                        showReDownloadDialog(request);
                    }
                });
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    protected final void handleIntent(Intent intent) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removed broadcasts carry a package: data URI, so the filter needs this scheme or
        // it matches none of them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, intentFilter);
    }

    @Override
    protected final void initViews() {
        titleBar.setTitle(R.string.category_download_center);
        // Pull-to-refresh is turned off because the list changes only through reloads and database
        // events.
        swipeRefreshListView.setRefreshEnabled(false);

        downloadAdapter = new DownloadListAdapter(this, this);
        swipeRefreshListView.setAdapter(downloadAdapter);
    }

    @Override
    protected final void initData() {
        if (!refreshing) {
            ScreenInfo.getAsyncThread().postTimedTask(new RefreshDownloadsRunnable(this));
            refreshing = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (packageRemovedReceiver != null) {
            unregisterReceiver(packageRemovedReceiver);
        }
        // Stops the refresh thread and removes pending messages with what 0 from refreshHandler,
        // so no update arrives after destruction.
        refreshThread.quit();
        refreshHandler.removeMessages(0);
    }

    /**
     * By EventBus naming this runs on a background thread. Events that dispatchDatabaseEvent does
     * not accept are ignored.
     */
    public void onEventBackgroundThread(DatabaseChangedEvent event) {
        if (DownloadRequestBuilder.dispatchDatabaseEvent(event)) {
            // When the event carries a delete list, any insert or update lists in the same event
            // are ignored.
            if (event.getDeleteChangedDataList() != null) {
                Logger2.info("DownloadCenterActivity delete DatabaseChangedEvent");

                List<DownloadRequest> deletes = (List<DownloadRequest>) event.getDeleteChangedDataList();
                if (deletes == null || deletes.isEmpty()) {
                    return;
                }

                for (DownloadRequest request : deletes) {
                    // Removes the URL from both maps, because a deleted record may be in either
                    // one.
                    activeRequests.remove(request.getUrl());
                    completedRequests.remove(request.getUrl());
                }

                refreshHandler.scheduleUpdate(200);
            } else {
                Logger2.info("DownloadCenterActivity insert & update DatabaseChangedEvent");

                // Inserts and updates are merged and sorted into the maps by the same rule as the
                // full reload.
                List<DownloadRequest> changed = new ArrayList<DownloadRequest>();
                if (event.getInsertChangedDataList() != null) {
                    changed.addAll((List<DownloadRequest>) event.getInsertChangedDataList());
                }
                if (event.getUpdateChangedDataList() != null) {
                    changed.addAll((List<DownloadRequest>) event.getUpdateChangedDataList());
                }
                if (!changed.isEmpty()) {
                    for (DownloadRequest request : changed) {
                        // Requests without a URL are skipped because the maps are keyed by URL.
                        if (!TextUtils.isEmpty(request.getUrl())) {
                            // 8 marks a finished download; 3 and 1 are the completed and active item states
                            if (request.getDownloadStatus() == 8) {
                                // A finished download leaves the active map. It enters the
                                // completed map only if it is an app or a video, so other finished
                                // types disappear from both maps.
                                activeRequests.remove(request.getUrl());
                                if (request.isApp() || request.isVideo()) {
                                    request.setStatus(3);
                                    completedRequests.put(request.getUrl(), request);
                                }
                            } else {
                                // Any unfinished status is shown as active, and it replaces any
                                // entry with the same URL.
                                request.setStatus(1);
                                activeRequests.put(request.getUrl(), request);
                            }
                        }
                    }
                }

                // An update is scheduled even when no usable request was found.
                refreshHandler.scheduleUpdate(200);
            }
        }
    }
}
