/*
 * Feeds a two-section swipe-refresh list of download requests: active downloads come first, then
 * completed ones. Both sections come from lists that updateData replaces as a whole. Positions
 * below the active count map to the active list with view type 1. Later positions map to the
 * completed list with view type 2, offset by that count. Every row root uses this adapter as its
 * click and long-click listener, and bindDataViewHolder stores the row's request in a view tag so
 * the handlers can read it back. Taps launch, install, play, pause or resume depending on status,
 * and long presses open the activity's menus.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.click.ClickGuard;
import com.mi.dlabs.component.commonview.RoundProgressBarTextView;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;
import com.mi.dlabs.vr.vrbiz.event.StartAppEvent;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

final class DownloadListAdapter extends SwipeRefreshListViewAdapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Either list may be null; getDownloadingCount and getDataCount count a null list as zero
     * rows.
     */
    private List<DownloadRequest> downloadingList;
    private List<DownloadRequest> downloadedList;

    /**
     * Supplies the refresh thread, the dialogs and menus, and the strings used when binding rows.
     */
    private DownloadCenterActivity activity;

    public DownloadListAdapter(DownloadCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * True when the position falls in the active section. With 3 active items, positions 0–2 give
     * true and 3 onward give false. Both the view type and the list lookup in bindDataViewHolder
     * use this test, so they stay in step.
     */
    private boolean getDataPosition(int position) {
        return position < getDownloadingCount() ? true : false;
    }


    private int getDownloadingCount() {
        return downloadingList != null ? downloadingList.size() : 0;
    }

    /**
     * The lists are kept by reference. Polling runs only while at least one download is active: a
     * null or empty active list pauses the refresh thread. refreshView then redraws with the new
     * data.
     */
    public final void updateData(List<DownloadRequest> downloadingList, List<DownloadRequest> downloadedList) {
        this.downloadingList = downloadingList;
        this.downloadedList = downloadedList;

        if (downloadingList != null && !downloadingList.isEmpty()) {
            activity.refreshThread.resumeRefresh();
        } else {
            activity.refreshThread.pauseRefresh();
        }

        refreshView();
    }

    @Override
    public final void onClick(View v) {
        // Drops a tap that ClickGuard reports as a fast double click, so one gesture cannot
        // launch, pause or resume twice.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }

        // Set in bindDataViewHolder; it is null when the bound request was null, and then the tap
        // does nothing.
        Object tag = v.getTag(R.id.tag_item_data);
        if (tag != null) {
            DownloadRequest downloadRequest = (DownloadRequest) tag;

            // Completed downloads act on their result, paused ones are resumed, and every other
            // status goes to pause.
            if (downloadRequest.getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL) {

                if (downloadRequest.isApp()) {

                    DownloadRequestExtraData extraData = downloadRequest.getExtraData();
                    // Without a package name the app can be neither checked, launched nor located
                    // on disk, so the tap is ignored.
                    if (extraData == null || extraData.getPackageName() == null) {
                        return;
                    }
                    String packageName = extraData.getPackageName();

                    // An installed app is launched through a StartAppEvent on the default
                    // EventBus, after the launch is counted in stats.
                    if (CommonUtils.isPackageInstalled(packageName,context)) {
                        CommonUtils.trackEvent("category_stat_count", "key_app_launch_from_download_center");

                        StartAppEvent event = new StartAppEvent(packageName);
                        EventBus.getDefault().post(event);

                    } else if (new File(StorageUtils.getAppApkPath(packageName)).exists()) {
                        // The APK is on disk but not installed. When StorageUtils.isHulkApp() is
                        // true, the install starts directly. When the running app's package equals
                        // the literal, only a wait toast is shown. Otherwise nothing happens.
                        if (StorageUtils.isHulkApp()) {

                            CommonUtils.trackEvent("category_stat_count", "key_app_install_from_download_center");

                            CommonUtils.installApk(StorageUtils.getAppApkPath(packageName),context);
                        } else if ("com.mi.dlabs.vr.thor".equalsIgnoreCase(
                                ScreenInfo.getAppContext().getPackageName())) {
                            StorageUtils.showToastResource(R.string.installing_and_wait);
                        }
                    } else {
                        // The app is neither installed nor present as an APK, so the activity
                        // offers to download it again.
                        activity.showReDownloadDialog(downloadRequest);
                    }
                } else if (downloadRequest.isVideo()) {
                    // A video whose file still exists plays through a sticky PlayVideoEvent, which
                    // stays on the bus for a subscriber that registers later. A missing file leads
                    // to the re-download dialog.
                    if (new File(downloadRequest.getLocalPath()).exists()) {
                        PlayVideoEvent event = new PlayVideoEvent();
                        event.setDownloadRequest(downloadRequest);
                        EventBus.getDefault().postSticky(event);
                    } else {
                        activity.showReDownloadDialog(downloadRequest);
                    }
                }
            } else if (downloadRequest.getDownloadStatus() == DownloadManager.STATUS_PAUSED) {

                // Resumes only when a network is available. checkNetworkAndRun then gates posting
                // the resume task to the shared async thread.
                if (StorageUtils.checkNetworkAvailable()) {
                    StorageUtils.checkNetworkAndRun(activity, () -> {
                        ScreenInfo.getAsyncThread().postTimedTask(new ResumeDownloadTask(DownloadListAdapter.this, downloadRequest));
                    });
                }

            } else {
                // Any status other than successful or paused, such as running or pending, is
                // treated as a request to pause.
                ScreenInfo.getAsyncThread().postTimedTask(new PauseDownloadTask(DownloadListAdapter.this, downloadRequest));
            }
        }
    }
    /**
     * A paused or pending request shows the operation menu. An app whose package is installed gets
     * the uninstall dialog instead. Everything else gets the operation menu. The method always
     * returns true, so the long press is consumed.
     */
    @Override
    public final boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.tag_item_data);
        if (tag != null) {
            DownloadRequest downloadRequest = (DownloadRequest) tag;

            if(downloadRequest.getDownloadStatus()==DownloadManager.STATUS_PAUSED||downloadRequest.getDownloadStatus()==DownloadManager.STATUS_PENDING){

                activity.showOperationMenu(downloadRequest);
            }else if(downloadRequest.isApp()){
                DownloadRequestExtraData extraData = downloadRequest.getExtraData();

                if(extraData != null && CommonUtils.isPackageInstalled(extraData.getPackageName(),activity)){
                    activity.showUninstallDialog(extraData.getPackageName());
                }else{
                    activity.showOperationMenu(downloadRequest);
                }

            }else
                {
                activity.showOperationMenu(downloadRequest);
            }
        }
        return true;
    }

    /**
     * The row count is the sum of both list sizes, with null counting as zero; for example, 2
     * active plus 5 completed gives 7 rows.
     */
    @Override
    public final int getDataCount() {
        int result = (downloadingList != null ? downloadingList.size() : 0) + (downloadedList != null ? downloadedList.size() : 0);
        return result;
    }

    @Override
    public final int getDataViewType(int position) {
        // Type 1 marks active rows and type 2 completed rows; createDataViewHolder inflates a
        // different layout for each.
        return getDataPosition(position) ? 1 : 2;
    }

    @Override
    public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View viewRoot;
        BaseRecyclerViewHolder holder;
        // The item type is recorded on the holder because bindDataViewHolder branches on it rather
        // than on the position.
        if (viewType == 1) {
            viewRoot = LayoutInflater.from(ScreenInfo.getAppContext()).inflate(com.mi.dlabs.vr.hulk.R.layout.download_center_downloading_list_item, parent, false);

            // 复用的header viewtype为1
            holder = new BaseRecyclerViewHolder(viewRoot);
            holder.setItemType(1);
        } else {

            viewRoot = LayoutInflater.from(ScreenInfo.getAppContext()).inflate(com.mi.dlabs.vr.hulk.R.layout.download_center_downloaded_list_item, parent, false);

            holder = new BaseRecyclerViewHolder(viewRoot);
            holder.setItemType(2);
        }

        // A single adapter instance listens on every row; the handlers find the row's data through
        // the tag, not through the position.
        viewRoot.setOnLongClickListener(this);
        viewRoot.setOnClickListener(this);

        return holder;
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder holder) {
    }

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int position) {

        // Completed rows are indexed after the active count; with 3 active and 4 completed,
        // position 5 reads downloadedList index 2.
        DownloadRequest downloadRequest = null;
        if (getDataPosition(position)) {
            downloadRequest = downloadingList.get(position);
        } else {
            downloadRequest = downloadedList == null ? null : downloadedList.get(Math.abs(position - getDownloadingCount()));
        }

        // The request tag is what onClick and onLongClick read; the position and holder tags
        // travel with the view.
        holder.itemView.setTag(R.id.tag_item_data, downloadRequest);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        // With a null request the row's content is not rebound.
        if (downloadRequest != null) {
            ImageView thumnailImage = (ImageView) holder.findOptionalView(R.id.thumnail_iv);
            CommonUtils.loadDefaultImage(activity, downloadRequest.getThumbnailUrl(), thumnailImage);
            TextView firstLineText = (TextView) holder.findOptionalView(R.id.first_line_tv);
            firstLineText.setText(downloadRequest.getTitle());

            if (holder.getItemType() == 1) {
                // The section header appears only on position 0. Holders are recycled, so every
                // other active row must hide it explicitly. The first time the header is needed,
                // its ViewStub is inflated; after that, the inflated area is found and made
                // visible.
                boolean shouldShowHeaderArea = getDownloadingCount() > 0 && position == 0 ? true : false;
                if (shouldShowHeaderArea) {
                    if (holder.findView(R.id.downloading_title_area) != null) {
                        holder.findView(R.id.downloading_title_area).setVisibility(View.VISIBLE);
                    } else {
                        ViewStub headerStub = (ViewStub) holder.findOptionalView(R.id.header_stub);
                        if (headerStub != null) {
                            headerStub.inflate();
                        }
                    }
                } else {
                    if (holder.findView(R.id.downloading_title_area) != null) {
                        holder.findView(R.id.downloading_title_area).setVisibility(View.GONE);
                    }
                }

                // Paused rows show the operation button, the total size and a pause line. Running
                // rows show a round progress value of downloaded/total × 100, truncated, so 30 of
                // 120 MB gives 25. They also show speed and remaining time.
                if (downloadRequest.getDownloadStatus() == DownloadManager.STATUS_PAUSED) {
                    ((ImageView) holder.findOptionalView(R.id.operation_btn)).setVisibility(View.VISIBLE);
                    ((RoundProgressBarTextView) holder.findOptionalView(R.id.round_progress_bar)).setVisibility(View.GONE);
                    ((TextView) holder.findOptionalView(R.id.second_line_tv)).setText(CommonUtils.formatSize(downloadRequest.getTotalSize()));

                    // reason 4: paused because of insufficient space
                    if (downloadRequest.getDownloadReason() == 4) {
                        ((TextView) holder.findOptionalView(R.id.third_line_tv)).setText(activity.getString(R.string.pause_status) + "  " + activity.getString(R.string.pause_by_insufficient_space_tip));
                    } else {
                        ((TextView) holder.findOptionalView(R.id.third_line_tv)).setText(R.string.pause_status);
                    }
                } else {
                    ((ImageView) holder.findOptionalView(R.id.operation_btn)).setVisibility(View.GONE);
                    ((RoundProgressBarTextView) holder.findOptionalView(R.id.round_progress_bar)).setVisibility(View.VISIBLE);
                    ((RoundProgressBarTextView) holder.findOptionalView(R.id.round_progress_bar)).setProgress((int) ((double) downloadRequest.getDownloadedSize() / downloadRequest.getTotalSize() * 100));
                    ((TextView) holder.findOptionalView(R.id.second_line_tv)).setText(CommonUtils.formatSize(downloadRequest.getTotalSize()) + "    " + downloadRequest.getDownloadSpeedStr());
                    ((TextView) holder.findOptionalView(R.id.third_line_tv)).setText(activity.getString(R.string.required_time_tip) + "    " + downloadRequest.getRequiredTimeStr());
                }
            } else {
                // The completed header sits on the first completed row, where the position equals
                // the active count; with 3 active rows it is position 3.
                boolean shouldShowHeaderArea = position == getDownloadingCount() ? true : false;
                if (shouldShowHeaderArea) {
                    if (holder.findView(R.id.downloaded_title_area) != null) {
                        holder.findView(R.id.downloaded_title_area).setVisibility(View.VISIBLE);
                    } else {
                        ViewStub headerStub = (ViewStub) holder.findOptionalView(R.id.header_stub);
                        if (headerStub != null) {
                            headerStub.inflate();
                        }
                    }

                    // By this point the title area exists, either already present or just inflated
                    // from the stub, so its title view can be looked up.
                    View headerTitleView = holder.findView(R.id.downloaded_title_area).findViewById(R.id.downloaded_title);

                    // Top padding is 10dp when the completed section opens the list because there
                    // are no active rows, and 24dp when it follows the active section.
                    if (position == 0) {
                        headerTitleView.setPadding(headerTitleView.getPaddingLeft(), CommonUtils.dpToPx(activity, 10.0f), headerTitleView.getPaddingRight(), headerTitleView.getPaddingBottom());
                    } else {
                        headerTitleView.setPadding(headerTitleView.getPaddingLeft(), CommonUtils.dpToPx(activity, 24.0f), headerTitleView.getPaddingRight(), headerTitleView.getPaddingBottom());
                    }
                } else {
                    // Recycled completed rows that are not the first one must hide a header that
                    // an earlier binding may have shown.
                    if (holder.findView(R.id.downloaded_title_area) != null) {
                        holder.findView(R.id.downloaded_title_area).setVisibility(View.GONE);
                    }
                }

                ((TextView) holder.findOptionalView(R.id.second_line_tv)).setText(activity.getString(R.string.completed_time_tip) + "    " + CommonUtils.formatDate(downloadRequest.getCompletedTime()));

            }

            // The app check comes before the upgrade check; anything that is neither gets the
            // video label.
            if (downloadRequest.isApp()) {
                ((TextView) holder.findOptionalView(R.id.res_type)).setBackgroundResource(R.drawable.download_label_app);
                ((TextView) holder.findOptionalView(R.id.res_type)).setText(R.string.app);
            } else if (downloadRequest.isAppUpgrade()) {
                ((TextView) holder.findOptionalView(R.id.res_type)).setBackgroundResource(R.drawable.download_label_app);
                ((TextView) holder.findOptionalView(R.id.res_type)).setText(R.string.upgrade);
            } else {
                ((TextView) holder.findOptionalView(R.id.res_type)).setBackgroundResource(R.drawable.download_label_video);
                ((TextView) holder.findOptionalView(R.id.res_type)).setText(R.string.video);
            }
        }
    }
}
