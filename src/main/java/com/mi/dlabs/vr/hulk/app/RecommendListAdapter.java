/*
 * Recycler adapter for the recommend screen's app list, with a check icon per row. Selection lives
 * only in the activity's selectedIds. A row tap toggles the item's id there and swaps the icon at
 * once. bindDataViewHolder sets the icon from that list on each bind, so recycled rows show the
 * current state.
 */
package com.mi.dlabs.vr.hulk.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.AppRecommendItem;

import java.util.ArrayList;
import java.util.List;

final class RecommendListAdapter extends SwipeRefreshListViewAdapter implements View
        .OnClickListener {
    /**
     * Starts empty and only grows, through addItems.
     */
    private List<AppRecommendItem> items = new ArrayList<AppRecommendItem>();
    private HulkAppRecommendActivity activity;

    public RecommendListAdapter(HulkAppRecommendActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows every item twice.
     */
    public final void addItems(List<AppRecommendItem> appRecommendList) {
        if (appRecommendList != null && !appRecommendList.isEmpty()) {
            items.addAll(appRecommendList);
        }
        // The view is refreshed even when nothing was added.
        refreshView();
    }

    @Override
    public final void onClick(View v) {
        Object data = v.getTag(R.id.tag_item_data);
        Object holderObj = v.getTag(R.id.tag_view_holder);
        // Both tags are set in bindDataViewHolder; a view that was never bound is ignored.
        if (data != null && holderObj != null) {
            AppRecommendItem item = (AppRecommendItem) data;
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) holderObj;
            ImageView imageView = (ImageView) holder.findOptionalView(R.id.selected_iv);
            // Uses the same string form of the id as the activity, so contains and remove find it.
            String id = String.valueOf(item.id);
            if (activity.selectedIds.contains(id)) {
                activity.selectedIds.remove(id);
                imageView.setImageResource(R.drawable.common_check_icon_normal);
            } else {
                activity.selectedIds.add(id);
                imageView.setImageResource(R.drawable.common_check_icon_checked);
            }
        }
    }

    @Override
    public final int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final int getDataViewType(int position) {
        return 1;
    }

    @Override
    public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ScreenInfo.getAppContext()).inflate(
                R.layout.hulk_app_recommend_list_item, parent, false);
        BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(view);
        viewHolder.setItemPosition(viewType);
        // One adapter instance serves as the click listener for every row.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppRecommendItem item = items.get(position);
        holder.itemView.setTag(R.id.tag_item_data, item);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);
        if (item != null) {
            ImageView iconImageView = (ImageView) holder.findOptionalView(R.id
                    .app_thumnail_iv);
            CommonUtils.loadDefaultImage(context, item.thumbnailUrl, iconImageView);
            TextView nameTv = (TextView) holder.findOptionalView(R.id.app_title);
            String name = item.name;
            // A null name or description is shown as empty text so a recycled row does not keep
            // the previous item's text.
            nameTv.setText(name != null ? name : "");
            TextView descTv = (TextView) holder.findOptionalView(R.id.app_description);
            String desc = item.introduction;
            descTv.setText(desc != null ? desc : "");
            ImageView imageView = (ImageView) holder.findOptionalView(R.id.selected_iv);
            String id = String.valueOf(item.id);
            // The icon is set on every bind from selectedIds, matching the toggles made in
            // onClick.
            if (activity.selectedIds.contains(id)) {
                imageView.setImageResource(R.drawable.common_check_icon_checked);
            } else {
                imageView.setImageResource(R.drawable.common_check_icon_normal);
            }
        }
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder holder) {
    }
}
