/*
 * Backs a three-column swipe-refresh grid of app categories mixed with title rows. Row positions
 * index the owning activity's items list, while the categories map assigns each item a view type
 * and its size sets the row count. AppAllCategoriesResultRunnable supplies this map through
 * setCategories after a load. Category cells open the category's app list and record a tracking
 * event when clicked, while title rows have no click listener.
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
import com.mi.dlabs.vr.vrbiz.app.activity.AppMoreListActivity;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;

import java.util.HashMap;
import java.util.Map;

final class AppAllCategoriesAdapter
  extends SwipeRefreshGridViewAdapter
  implements View.OnClickListener
{
  /**
   * Owning screen. Its items list gives the row order that getDataViewType and bindDataViewHolder
   * read by position.
   */
  private AppAllCategoriesActivity activity;
  /**
   * Maps each item to its row kind: 0 for a named title, 1 for a title left blank, and any other
   * value for a category cell.
   */
  private Map<ContentItem, Integer> categories = new HashMap();
  
  public AppAllCategoriesAdapter(AppAllCategoriesActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final int getDataCount()
  {
    // The row count comes from the map, so the map and the activity's items list need to hold the
    // same items for positions to stay in range.
    return this.categories != null ? this.categories.size() : 0;
  }
  
  // View types 0 and 1 are title rows, 2 is a category cell.
  @Override
  public final int getDataViewType(int position)
  {
    if (this.categories != null)
    {
      // Every item at a bound position needs an entry in the map, because the Integer value is
      // unboxed with no null check. For example, an item mapped to 1 becomes a blank title row,
      // and one mapped to 5 becomes a category cell.
      ContentItem item = (ContentItem)this.activity.items.get(position);
      if (((Integer)this.categories.get(item)).intValue() == 0) {
        return 0;
      }
      if (((Integer)this.categories.get(item)).intValue() == 1) {
        return 1;
      }
      return 2;
    }
    return 2;
  }
  
  @Override
  public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType)
  {
    BaseRecyclerViewHolder holder = null;
    switch (viewType)
    {
    case 0: 
    case 1: 
      // Both title kinds share all_categories_title_item and get no click listener, so tapping a
      // title does nothing.
      View titleView = LayoutInflater.from(this.activity).inflate(R.layout.all_categories_title_item, parent, false);
      holder = new BaseRecyclerViewHolder(titleView);
      holder.setViewType(viewType);
      break;
    case 2: 
      View itemView = LayoutInflater.from(this.activity).inflate(R.layout.app_all_categories_item, parent, false);
      holder = new BaseRecyclerViewHolder(itemView);
      holder.setViewType(viewType);
      // Only category cells route clicks to onClick.
      itemView.setOnClickListener(this);
      break;
    default: 
      break;
    }
    // A view type other than 0, 1 or 2 returns a null holder, but getDataViewType never produces
    // one.
    return holder;
  }
  
  @Override
  public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int position)
  {
    ContentItem item = (ContentItem)this.activity.items.get(position);
    // Tags are set on every row, including title rows, but only category cells have a listener
    // that reads them.
    holder.itemView.setTag(R.id.tag_item_data, item);
    holder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
    holder.itemView.setTag(R.id.tag_view_holder, holder);
    if (item != null)
    {
      if (holder.getViewType() == 2)
      {
        ((TextView)holder.findView(R.id.category_name_tv)).setText(item.getName());
        // The default video category icon is shown until the thumbnail loads or if it cannot be
        // loaded.
        CommonUtils.loadImageWithPlaceholder(this.context, item.getThumbnailUrl(), (ImageView)holder.findView(R.id.category_iv), R.drawable.category_icon_video_default);
      }
      else if (holder.getViewType() == 0)
      {
        ((TextView)holder.findView(R.id.category_title_tv)).setText(item.getName());
      }
      else if (holder.getViewType() == 1)
      {
        ((TextView)holder.findView(R.id.category_title_tv)).setText("");
      }
    }
  }
  
  @Override
  public final void prepareViewHolder(BaseRecyclerViewHolder holder) {}
  
  @Override
  public final int getSpanCount()
  {
    // Three columns per grid row.
    return 3;
  }
  
  @Override
  public final void onClick(View view)
  {
    Object tag = view.getTag(R.id.tag_item_data);
    if (tag != null)
    {
      tag = (ContentItem)tag;
      // The list is launched from the activity rather than the adapter's context.
      AppMoreListActivity.launch(this.activity, ((ContentItem)tag).getId(), ((ContentItem)tag).getContentType(), ((ContentItem)tag).getName());
      HashMap<String, String> params = new HashMap<>();
      params.put("CategoryName", ((ContentItem)tag).getName());
      // The category name is sent as the CategoryName parameter of the category_stat_count event,
      // so each opened category is counted by name.
      CommonUtils.trackEventWithParams("category_stat_count", "key_app_all_categories_item", params);
    }
  }
  
  public final void setCategories(Map<ContentItem, Integer> categories)
  {
    this.categories = categories;
    // Rebinding reads activity.items by position, so that list has to match the new map before
    // refreshView runs.
    refreshView();
  }
}
