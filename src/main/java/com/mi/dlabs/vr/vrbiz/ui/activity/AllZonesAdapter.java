/*
 * Backs a swipe-refresh list of zones. setZones swaps in a new list and calls refreshView,
 * getDataCount and getDataViewType size and classify the rows, createDataViewHolder inflates the
 * row, and bindDataViewHolder fills it. Each bound row carries its zone, position and holder as
 * view tags. The adapter is also the click listener for every row and reads the zone tag back to
 * open that zone's video list.
 */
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

final class AllZonesAdapter
  extends SwipeRefreshListViewAdapter
  implements View.OnClickListener
{
  /**
   * Owning screen, used as the context for inflating rows.
   */
  private AllZonesActivity activity;
  private List<ZoneResItem> zones = new ArrayList();
  
  public AllZonesAdapter(AllZonesActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final int getDataCount()
  {
    // setZones accepts any list, so a null list counts as zero rows instead of failing here.
    return this.zones != null ? this.zones.size() : 0;
  }
  
  // Zones with a logo use view type 2, the others view type 1.
  @Override
  public final int getDataViewType(int position)
  {
    ZoneResItem zone = (ZoneResItem)this.zones.get(position);
    if ((zone.getLogo() != null) && (!zone.getLogo().equals(""))) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType)
  {
    // Both view types inflate all_zone_list_item; the type stored on the holder only decides which
    // images bindDataViewHolder loads.
    View itemView = LayoutInflater.from(this.activity).inflate(R.layout.all_zone_list_item, parent, false);
    BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(itemView);
    itemView.setOnClickListener(this);
    holder.setViewType(viewType);
    return holder;
  }
  
  @Override
  public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int position)
  {
    ZoneResItem zone = (ZoneResItem)this.zones.get(position);
    // A type 2 row loads both the thumbnail and the logo, and a type 1 row loads only the
    // thumbnail. The row tags are set before the null check, so onClick sees a null tag for a null
    // zone and ignores it.
    if (holder.getViewType() == 2)
    {
      holder.itemView.setTag(R.id.tag_item_data, zone);
      holder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
      holder.itemView.setTag(R.id.tag_view_holder, holder);
      if (zone != null)
      {
        CommonUtils.loadImage(this.context, zone.getThumbnailUrl(), (ImageView)holder.findView(R.id.zone_iv));
        // The logo is requested at 24 dp square, converted to pixels for the current screen
        // density.
        CommonUtils.loadZoneImage(this.context, zone.getLogo(), (ImageView)holder.findView(R.id.zone_logo_iv), CommonUtils.dpToPx(this.context, 24f), CommonUtils.dpToPx(this.context, 24f));
      }
    }
    else if (holder.getViewType() == 1)
    {
      holder.itemView.setTag(R.id.tag_item_data, zone);
      holder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
      holder.itemView.setTag(R.id.tag_view_holder, holder);
      if (zone != null) {
        CommonUtils.loadImage(this.context, zone.getThumbnailUrl(), (ImageView)holder.findView(R.id.zone_iv));
      }
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    // A click only launches when the row has been bound with a zone, since an unbound or null-zone
    // row has no tag_item_data.
    Object tag = view.getTag(R.id.tag_item_data);
    if (tag != null)
    {
      tag = (ZoneResItem)tag;
      // The zone's id, content type and name are passed straight to VideoMoreListActivity.launch.
      VideoMoreListActivity.launch(this.context, ((ZoneResItem)tag).getId(), ((ZoneResItem)tag).getContentType(), ((ZoneResItem)tag).getName());
    }
  }
  
  @Override
  public final void prepareViewHolder(BaseRecyclerViewHolder holder) {}
  
  public final void setZones(List<ZoneResItem> zones)
  {
    // The list is stored as given, so later changes the caller makes to it show up at the next
    // refresh.
    this.zones = zones;
    refreshView();
  }
  
  public final List<ZoneResItem> getZones()
  {
    return this.zones;
  }
}
