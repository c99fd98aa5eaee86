package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoMoreListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for zones. Tapping a row opens that zone's video list, using the zone bound to the
 * row's view tag.
 */
final class AllZonesAdapter
  extends SwipeRefreshListViewAdapter
  implements View.OnClickListener
{
  private AllZonesActivity activity;
  private List<ZoneResItem> zones = new ArrayList();
  
  public AllZonesAdapter(AllZonesActivity paramAllZonesActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramAllZonesActivity;
  }
  
  @Override
  public final int getDataCount()
  {
    return this.zones != null ? this.zones.size() : 0;
  }
  
  // Zones with a logo use view type 2, the others view type 1.
  @Override
  public final int getDataViewType(int paramInt)
  {
    ZoneResItem localZoneResItem = (ZoneResItem)this.zones.get(paramInt);
    // An empty logo string counts as no logo, so that zone gets view type 1 and no logo load.
    if ((localZoneResItem.getLogo() != null) && (!localZoneResItem.getLogo().equals(""))) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.all_zone_list_item, paramViewGroup, false);
    BaseRecyclerViewHolder localBaseRecyclerViewHolder = new BaseRecyclerViewHolder(localView);
    // This adapter is the one listener for every row. onClick finds the zone only through the
    // R.id.tag_item_data tag set during binding.
    localView.setOnClickListener(this);
    // Binding branches on the type stored here rather than recomputing it from the zone.
    localBaseRecyclerViewHolder.setViewType(paramInt);
    return localBaseRecyclerViewHolder;
  }
  
  @Override
  public final void bindDataViewHolder(BaseRecyclerViewHolder paramBaseRecyclerViewHolder, int paramInt)
  {
    ZoneResItem localZoneResItem = (ZoneResItem)this.zones.get(paramInt);
    if (paramBaseRecyclerViewHolder.getViewType() == 2)
    {
      // Tags are set before the null check, so a null zone leaves a null data tag and taps on that
      // row do nothing.
      paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_item_data, localZoneResItem);
      paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(paramInt));
      paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_view_holder, paramBaseRecyclerViewHolder);
      if (localZoneResItem != null)
      {
        CommonUtils.loadImage(this.context, localZoneResItem.getThumbnailUrl(), (ImageView)paramBaseRecyclerViewHolder.findView(R.id.zone_iv));
        CommonUtils.loadZoneImage(this.context, localZoneResItem.getLogo(), (ImageView)paramBaseRecyclerViewHolder.findView(R.id.zone_logo_iv), CommonUtils.dpToPx(this.context, 24f), CommonUtils.dpToPx(this.context, 24f));
      }
    }
    else if (paramBaseRecyclerViewHolder.getViewType() == 1)
    {
      paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_item_data, localZoneResItem);
      paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(paramInt));
      paramBaseRecyclerViewHolder.itemView.setTag(R.id.tag_view_holder, paramBaseRecyclerViewHolder);
      if (localZoneResItem != null) {
        CommonUtils.loadImage(this.context, localZoneResItem.getThumbnailUrl(), (ImageView)paramBaseRecyclerViewHolder.findView(R.id.zone_iv));
      }
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // A row without a data tag ignores the tap.
    Object localObject = paramView.getTag(R.id.tag_item_data);
    if (localObject != null)
    {
      localObject = (ZoneResItem)localObject;
      VideoMoreListActivity.launch(this.context, ((ZoneResItem)localObject).getId(), ((ZoneResItem)localObject).getContentType(), ((ZoneResItem)localObject).getName());
    }
  }
  
  @Override
  public final void prepareViewHolder(BaseRecyclerViewHolder paramBaseRecyclerViewHolder) {}
  
  public final void setZones(List<ZoneResItem> paramList)
  {
    // The list is kept as given. A null list gives a count of 0.
    this.zones = paramList;
    refreshView();
  }
  
  public final List<ZoneResItem> getZones()
  {
    return this.zones;
  }
}
