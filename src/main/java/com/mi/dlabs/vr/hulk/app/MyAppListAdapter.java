/*
 * Recycler adapter for the installed-app list built from DownloadRequest objects. setItems swaps
 * in a new list and redraws. Each bound row is tagged with its request, position and holder, and
 * this adapter is the click and long-click listener for every row. A row tap or the row's launch
 * button posts a StartAppEvent on EventBus if the package is still installed. A long press opens
 * an uninstall dialog whose OK button runs an UninstallConfirmListener.
 */
package com.mi.dlabs.vr.hulk.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.commonview.ReverseTextColorProgressButton;
import com.mi.dlabs.component.mydialog.AlertDialogBuilder;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.app.click.ClickGuard;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.event.StartAppEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

final class MyAppListAdapter extends SwipeRefreshListViewAdapter implements View.OnClickListener,
        View.OnLongClickListener {

    private HulkMyAppActivity activity;
    /**
     * Null until setItems is called; getDataCount reports 0 in that case.
     */
    private List<DownloadRequest> requests;

    public MyAppListAdapter(HulkMyAppActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public final void setItems(List<DownloadRequest> installedAppList) {
        // The list is kept by reference, so later changes to it show on the next refresh.
        requests = installedAppList;
        refreshView();
    }

    @Override
    public final void onClick(View v) {
        // A second tap within ClickGuard's window is ignored, so an app is not launched twice.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        // The request comes from the tag set in bindDataViewHolder.
        Object data = v.getTag(R.id.tag_item_data);
        if (data != null) {
            DownloadRequest request = (DownloadRequest) data;
            DownloadRequestExtraData extraData = request.getExtraData();
            if (extraData != null) {
                String pkg = extraData.getPackageName();
                // Installation is checked again at tap time because the app may have been removed
                // since the list was loaded.
                if (!TextUtils.isEmpty(pkg) &&
                        CommonUtils.isPackageInstalled(pkg, context)) {
                    CommonUtils.trackEvent("category_stat_count",
                            "key_app_launch_from_my_app");
                    EventBus.getDefault().post(
                            new StartAppEvent(pkg));
                }
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        Object data = v.getTag(R.id.tag_item_data);
        if (data != null) {
            DownloadRequest request = (DownloadRequest) data;
            DownloadRequestExtraData extraData = request.getExtraData();
            if (extraData != null) {
                String pkg = extraData.getPackageName();
                if (!TextUtils.isEmpty(pkg) &&
                        CommonUtils.isPackageInstalled(pkg, context)) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                    alertDialogBuilder.setTitle(R.string.uninstall);
                    alertDialogBuilder.setMessage(activity.getString(R.string.uninstall_confim_tip));
                    // The listener receives the package now, so the dialog uninstalls the app that
                    // was long-pressed.
                    alertDialogBuilder.setPositiveButton(R.string.ok,
                            new UninstallConfirmListener(activity, pkg));
                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.show();
                }
            }
        }
        // Returns true even when no dialog opens, which consumes the long press so a click does
        // not follow it.
        return true;
    }

    @Override
    public final int getDataCount() {
        return requests != null ? requests.size() : 0;
    }

    @Override
    public final int getDataViewType(int position) {
        // Every row uses the same view type, 1.
        return 1;
    }

    @Override
    public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        BaseRecyclerViewHolder viewHolder = null;
        if (viewType == 1) {
            view = LayoutInflater.from(ScreenInfo.getAppContext()).inflate(R.layout
                    .my_app_list_item, parent, false);
            viewHolder = new BaseRecyclerViewHolder(view);
            viewHolder.setItemPosition(viewType);
        }
        // One adapter instance handles all rows and tells them apart through the view tags.
        view.setOnLongClickListener(this);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final DownloadRequest request = requests != null ? requests.get(position) : null;
        // These tags are what onClick and onLongClick read back; the request tag is null when no
        // list has been set.
        holder.itemView.setTag(R.id.tag_item_data, request);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);
        if (request != null) {
            ImageView iconImageView = (ImageView) holder.findOptionalView(R.id
                    .app_thumnail_iv);
            CommonUtils.loadDefaultImage(activity, request.getThumbnailUrl(), iconImageView);
            TextView titleTv = (TextView) holder.findOptionalView(R.id.app_title);
            titleTv.setText(request.getTitle());
            TextView descTv = (TextView) holder.findOptionalView(R.id.app_size);
            // Shows the request's stored total size formatted for display.
            descTv.setText(CommonUtils.formatSize(request.getTotalSize()));
            ReverseTextColorProgressButton progressButton = (ReverseTextColorProgressButton)
                    holder.findOptionalView(R.id.rating_btn);
            progressButton.setCurrentText(activity.getResources().
                    getString(R.string.app_launch_text));
            progressButton.setState(1);
            // A new listener is built on each bind and captures this row's request; unlike the row
            // tap it does not go through ClickGuard.
            progressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadRequestExtraData extraData = request.getExtraData();
                    if (extraData != null) {
                        String pkg = extraData.getPackageName();
                        if (!TextUtils.isEmpty(pkg) &&
                                CommonUtils.isPackageInstalled(pkg, context)) {
                            CommonUtils.trackEvent("category_stat_count",
                                    "key_app_launch_from_my_app");
                            EventBus.getDefault().post(
                                    new StartAppEvent(pkg));
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder holder) {
    }
}
