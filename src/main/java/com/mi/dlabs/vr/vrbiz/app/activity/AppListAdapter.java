/*
 * Recycler adapter for the "more" app list, built on the swipe-refresh list adapter, which asks it
 * for a count, a view type and bound holders. Callbacks replace the list through setItems, which
 * also refreshes the view. A tap on a row or on its thumbnail posts an OpenAppDetailEvent on the
 * default EventBus for that row's item. The row's item is found again through view tags set during
 * binding.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.event.OpenAppDetailEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the app list.
 */
/*package*/ final class AppListAdapter extends SwipeRefreshListViewAdapter implements View.OnClickListener {

    private AppMoreListActivity activity;
    /**
     * Replaced wholesale by setItems and never edited in place here; it may become null if a
     * caller passes null, which the getters handle.
     */
    private List<AppResItem> items = new ArrayList<AppResItem>();

    /*package*/ AppListAdapter(AppMoreListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /*package*/ final void setItems(List<AppResItem> data) {
        // Keeps the caller's list itself, without a copy, so callers that merge results build a
        // new list first.
        this.items = data;
        this.refreshView();
    }

    /*package*/ final List<AppResItem> getItems() {
        return this.items;
    }

    /*package*/ final AppResItem getLastItem() {
        // Returns null for a null or empty list, otherwise the item at size - 1; for example,
        // three items give index 2.
        if (this.items == null || this.items.isEmpty()) {
            return null;
        }
        return this.items.get(this.items.size() - 1);
    }

    @Override
    public final int getDataCount() {
        // A null list counts as zero rows rather than failing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final int getDataViewType(int position) {
        // Every data row uses the same view type, 1.
        return 1;
    }

    @Override
    public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.app_more_list_item, viewGroup, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // One listener, the adapter itself, serves every row; it finds the tapped item through the
        // tag set in bindDataViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        final AppResItem item = this.items.get(position);
        // Tags are set even when the item is null, so onClick sees a null tag and posts nothing
        // for that row.
        viewHolder.itemView.setTag(R.id.tag_item_data, item);
        viewHolder.itemView.setTag(R.id.tag_item_position, position);
        viewHolder.itemView.setTag(R.id.tag_view_holder, viewHolder);
        if (item != null) {
            ImageView img = (ImageView) viewHolder.findOptionalView(R.id.first_iv);
            // The thumbnail gets its own listener, which captures the bound item directly instead
            // of reading the row tag.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OpenAppDetailEvent(item, context));
                }
            });
            ((TextView) viewHolder.findOptionalView(R.id.first_title)).setText(item.getName());
            ((RatingBar) viewHolder.findOptionalView(R.id.first_rating_bar)).setRating((float) item.getRating());
            // Price formatting is shared with the activity through its static helper.
            AppMoreListActivity.bindPriceView((TextView) viewHolder.findOptionalView(R.id.first_app_price), item);
            CommonUtils.loadDefaultImage(context, item.getThumbnailUrl(), (ImageView) viewHolder.findOptionalView(R.id.first_iv));
        }
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public final void onClick(View v) {
        // Only rows bound with a non-null item post an event.
        Object itemObj = v.getTag(R.id.tag_item_data);
        if (itemObj != null) {
            AppResItem item = (AppResItem) itemObj;
            EventBus.getDefault().post(new OpenAppDetailEvent(item, context));
        }
    }
}
