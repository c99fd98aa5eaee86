/*
 * Grid adapter for video categories. It holds a list of ContentItem, binds each entry's name and
 * thumbnail into one item layout, and also acts as the click listener for every item view. A click
 * reads the item from the view's tag, opens VideoMoreListActivity for that category and logs a
 * tracking event.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshGridViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoMoreListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class VideoCategoriesAdapter extends SwipeRefreshGridViewAdapter implements View.OnClickListener {

    private VideoAllCategoriesActivity activity;
    private List<ContentItem> items = new ArrayList<>();

    /**
     * Replaces the list reference rather than copying it, then calls refreshView to redraw the
     * grid.
     */
    public void setItems(List<ContentItem> items) {
        this.items = items;
        refreshView();
    }

    public VideoCategoriesAdapter(VideoAllCategoriesActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getDataCount() {
        // A null list counts as 0 items.
        int ret = 0;
        if (items != null) {
            ret = items.size();
        }
        return ret;
    }

    @Override
    public int getDataViewType(int index) {

        return 1;  // 只有一种数据视图类型
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int dataViewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.video_all_categories_item, parent, false);
        BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(itemView);
        // One listener, the adapter itself, serves all item views; onClick tells the items apart
        // by view tag.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void bindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        ContentItem data = items.get(position);
        // The tags are set before the null check, so even a null entry leaves a tag that onClick
        // can read; onClick ignores a null tag.
        holder.itemView.setTag(R.id.tag_item_data, data);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);
        if (data == null) {
            // For a null entry the views keep what prepareViewHolder cleared.
            return;
        }

        TextView namText = (TextView) holder.findOptionalView(R.id.category_name_tv);
        namText.setText(data.getName());
        ImageView imageView = (ImageView) holder.findOptionalView(R.id.category_iv);
        // The default category icon is used as the placeholder while the thumbnail loads.
        CommonUtils.loadImageWithPlaceholder(context, data.getThumbnailUrl(), imageView, R.drawable.category_icon_video_default);
    }

    @Override
    public void prepareViewHolder(BaseRecyclerViewHolder holder) {
        ImageView imageView = (ImageView) holder.findOptionalView(R.id.category_iv);
        // Clears the image and name so that a recycled holder does not briefly show the previous
        // category.
        imageView.setImageDrawable(null);
        TextView namText = (TextView) holder.findOptionalView(R.id.category_name_tv);
        namText.setText("");
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.tag_item_data);
        if (tag != null) {
            ContentItem item = (ContentItem) tag;
            if (item != null) {
                // Passes the category's id, content type and name to VideoMoreListActivity.
                VideoMoreListActivity.launch(activity,
                        item.getId(),
                        item.getContentType(),
                        item.getName());
                HashMap<String, String> params = new HashMap<>();
                params.put("CategoryName", item.getName());
                // Logs the category name under "CategoryName" for the event
                // "key_video_all_categories_item".
                CommonUtils.trackEventWithParams("category_stat_count", "key_video_all_categories_item", params);
            }
        }
    }
}
