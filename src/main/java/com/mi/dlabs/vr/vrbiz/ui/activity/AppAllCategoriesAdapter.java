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

/**
 * Three-column grid of app categories with title rows. Rows are read from activity.items, and
 * categories maps each of those items to its view type.
 */
final class AppAllCategoriesAdapter
  extends SwipeRefreshGridViewAdapter
  implements View.OnClickListener
{
  private AppAllCategoriesActivity activity;
  private Map<ContentItem, Integer> categories = new HashMap();
  
  public AppAllCategoriesAdapter(AppAllCategoriesActivity paramAppAllCategoriesActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramAppAllCategoriesActivity;
  }
  
  @Override
  public final int getDataCount()
  {
    // The count comes from the map, but rows come from activity.items, so both must hold the same
    // entries.
    return this.categories != null ? this.categories.size() : 0;
  }
  
  // View types 0 and 1 are title rows, 2 is a category cell.
  @Override
  public final int getDataViewType(int paramInt)
  {
    if (this.categories != null)
    {
      ContentItem localContentItem = (ContentItem)this.activity.items.get(paramInt);
      // Every item in activity.items must be a key in categories, because the mapped Integer is
      // unboxed directly.
      if (((Integer)this.categories.get(localContentItem)).intValue() == 0) {
        return 0;
      }
      if (((Integer)this.categories.get(localContentItem)).intValue() == 1) {
        return 1;
      }
      return 2;
    }
    return 2;
  }
  
  @Override
  public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // A view type other than 0, 1 or 2 returns a null holder.
    BaseRecyclerViewHolder localBaseRecyclerViewHolder = null;
    switch (paramInt)
    {
    case 0: 
    case 1: 
      View localTitleView = LayoutInflater.from(this.activity).inflate(R.layout.all_categories_title_item, paramViewGroup, false);
      localBaseRecyclerViewHolder = new BaseRecyclerViewHolder(localTitleView);
      localBaseRecyclerViewHolder.setViewType(paramInt);
      break;
    case 2: 
      View localItemView = LayoutInflater.from(this.activity).inflate(R.layout.app_all_categories_item, paramViewGroup, false);
      localBaseRecyclerViewHolder = new BaseRecyclerViewHolder(localItemView);
      localBaseRecyclerViewHolder.setViewType(paramInt);
      // Only category cells get a click listener, so title rows never open a list.
      localItemView.setOnClickListener(this);
      break;
    default: 
      break;
    }
    return localBaseRecyclerViewHolder;
  }
  
  @Override
  public final void bindDataViewHolder(BaseRecyclerViewHolder paramBaseRecyclerViewHolder, int paramInt)
  {
    ContentItem localContentItem = (ContentItem)this.activity.items.get(paramInt);
    // Tags are set before the null check. A null item leaves a null data tag, and onClick then
    // ignores the tap.
    paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_item_data, localContentItem);
    paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(paramInt));
    paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_view_holder, paramBaseRecyclerViewHolder);
    if (localContentItem != null)
    {
      // Type 1 rows set an empty title, clearing any text left on a reused view.
      if (paramBaseRecyclerViewHolder.getViewType() == 2)
      {
        ((TextView)paramBaseRecyclerViewHolder.findView(R.id.category_name_tv)).setText(localContentItem.getName());
        CommonUtils.loadImageWithPlaceholder(this.context, localContentItem.getThumbnailUrl(), (ImageView)paramBaseRecyclerViewHolder.findView(R.id.category_iv), R.drawable.category_icon_video_default);
      }
      else if (paramBaseRecyclerViewHolder.getViewType() == 0)
      {
        ((TextView)paramBaseRecyclerViewHolder.findView(R.id.category_title_tv)).setText(localContentItem.getName());
      }
      else if (paramBaseRecyclerViewHolder.getViewType() == 1)
      {
        ((TextView)paramBaseRecyclerViewHolder.findView(R.id.category_title_tv)).setText("");
      }
    }
  }
  
  @Override
  public final void prepareViewHolder(BaseRecyclerViewHolder paramBaseRecyclerViewHolder) {}
  
  @Override
  public final int getSpanCount()
  {
    // Three cells per grid row.
    return 3;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Object localObject = paramView.getTag(R.id.tag_item_data);
    if (localObject != null)
    {
      localObject = (ContentItem)localObject;
      // The category list is opened first, and then the tap is logged with the category name.
      AppMoreListActivity.launch(this.activity, ((ContentItem)localObject).getId(), ((ContentItem)localObject).getContentType(), ((ContentItem)localObject).getName());
      HashMap<String, String> localParams = new HashMap<>();
      localParams.put("CategoryName", ((ContentItem)localObject).getName());
      CommonUtils.trackEventWithParams("category_stat_count", "key_app_all_categories_item", localParams);
    }
  }
  
  public final void setCategories(Map<ContentItem, Integer> paramMap)
  {
    this.categories = paramMap;
    refreshView();
  }
}
