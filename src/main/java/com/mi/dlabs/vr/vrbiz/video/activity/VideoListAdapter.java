/*
 * Recycler adapter for the more-list screen that shows one card per VideoResItem, with title,
 * formatted duration and thumbnail. Its list is replaced through setItems, which redraws the view.
 * The load and refresh callbacks use getItems, getLastItem and the inherited footer methods.
 * Tapping a card's root view opens VideoDetailInfoActivity for the item read from a view tag.
 * Tapping its image does the same for a captured item reference.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;

import java.util.ArrayList;
import java.util.List;

final class VideoListAdapter extends SwipeRefreshListViewAdapter
        implements View.OnClickListener {
    private VideoMoreListActivity activity;
    /**
     * May become null when a reply passes a null list; getDataCount and getLastItem treat null as
     * empty.
     */
    private List<VideoResItem> items;

    public VideoListAdapter(VideoMoreListActivity activity, Context context) {
        super(context);
        this.items = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * The list is stored as given, not copied; AppendItemsTask always passes a fresh list.
     */
    public final void setItems(List<VideoResItem> items) {
        this.items = items;
        refreshView();
    }

    public final List<VideoResItem> getItems() {
        return this.items;
    }

    public final VideoResItem getLastItem() {
        if ((this.items != null) && (!this.items.isEmpty())) {
            // The last index is size minus one; for example, 3 items return the entry at index 2.
            return this.items.get(-1 + this.items.size());
        }
        return null;
    }

    @Override
    public final int getDataCount() {
        if (this.items != null) {
            // A null list reports 0 rows, so bindDataViewHolder is not reached with a null list.
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final int getDataViewType(int position) {
        // Every data row uses the same view type, so one layout serves all items.
        return 1;
    }

    @Override
    public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.more_list_item_video, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(itemView);
        // The root view's clicks go to this adapter's onClick, which finds the item through the
        // tag set at bind time.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        final VideoResItem localVideoResItem = this.items.get(position);
        // Tags are rewritten on every bind, so a recycled view reports its current item and
        // position.
        holder.itemView.setTag(R.id.tag_item_data, localVideoResItem);
        holder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        if (localVideoResItem != null) {
            // A new listener is attached on each bind, capturing this row's item.
            holder.findView(R.id.first_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoDetailInfoActivity.start(VideoListAdapter.this.context, localVideoResItem);
                }
            });
            ((TextView) holder.findOptionalView(R.id.first_title)).setText(localVideoResItem.getName());
            ((TextView) holder.findOptionalView(R.id.first_duration)).setText(CommonUtils.formatDuration(localVideoResItem.getDurationInMillisecond()));
            CommonUtils.loadDefaultImage(this.context, localVideoResItem.getThumbnailUrl(), (ImageView) holder.findOptionalView(R.id.first_iv));
        } else {
            // A null entry clears the listener, texts and image, so a recycled view does not show
            // the previous item; its null data tag also makes onClick do nothing.
            holder.findView(R.id.first_iv).setOnClickListener(null);
            ((TextView) holder.findOptionalView(R.id.first_title)).setText("");
            ((TextView) holder.findOptionalView(R.id.first_duration)).setText("");
            ((ImageView) holder.findOptionalView(R.id.first_iv)).setImageDrawable(null);
        }
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder holder) {
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag(R.id.tag_item_data);
        if (tag != null) {
            VideoResItem item = (VideoResItem) tag;
            VideoDetailInfoActivity.start(this.activity, item);
        }
    }
}
