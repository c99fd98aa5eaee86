/*
 * Backs the special topic list. A header row built from the activity's topicInfo comes first,
 * followed by one row per topic item. The loaders set topicInfo and then call setItems, which
 * triggers a refresh. Whether the item rows are video or app rows depends only on the activity's
 * contentType, not on each item. The rows themselves have no click listener: each row's image gets
 * its own listener, which opens a video detail screen directly or posts an OpenAppDetailEvent for
 * an app.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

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
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.event.OpenAppDetailEvent;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoDetailInfoActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

final class SpecialTopicAdapter
  extends SwipeRefreshListViewAdapter
  implements View.OnClickListener
{
  /**
   * Source of contentType and topicInfo, both read on every bind.
   */
  private SpecialTopicActivity activity;
  private List<ContentItem> items = new ArrayList();
  
  public SpecialTopicAdapter(SpecialTopicActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  // One extra row for the topic header.
  @Override
  public final int getDataCount()
  {
    // With no items the header is hidden too, so a topic with an empty list shows no rows at all.
    if ((this.items == null) || (this.items.size() == 0)) {
      return 0;
    }
    return this.items.size() + 1;
  }
  
  // Position 0 is the header; the other rows are videos or apps depending on the topic's content type.
  @Override
  public final int getDataViewType(int position)
  {
    if (position == 0) {
      return 0;
    }
    // Every row after the header takes the same type, so all items in a topic must be of the class
    // that type casts to.
    if (this.activity.contentType == 1) {
      return 1;
    }
    return 2;
  }
  
  @Override
  public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType)
  {
    BaseRecyclerViewHolder holder = null;
    switch (viewType)
    {
    // No row-level click listener is attached for any type; clicks are handled by the listeners
    // set on first_iv during binding.
    case 0: 
      View headerView = LayoutInflater.from(this.activity).inflate(R.layout.special_topic_header_item, parent, false);
      holder = new BaseRecyclerViewHolder(headerView);
      holder.setViewType(viewType);
      break;
    case 1: 
      View videoView = LayoutInflater.from(this.activity).inflate(R.layout.special_topic_video_item, parent, false);
      holder = new BaseRecyclerViewHolder(videoView);
      holder.setViewType(viewType);
      break;
    case 2: 
      View appView = LayoutInflater.from(this.activity).inflate(R.layout.special_topic_app_item, parent, false);
      holder = new BaseRecyclerViewHolder(appView);
      holder.setViewType(viewType);
      break;
    default: 
      break;
    }
    return holder;
  }
  
  @Override
  public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int position)
  {
    // The header is filled only once topicInfo is set. Without it the type 0 row is left unbound
    // and shows whatever its layout or a reused view holds.
    if ((holder.getViewType() == 0) && (this.activity.topicInfo != null))
    {
      holder.itemView.setTag(R.id.tag_item_data, this.activity.topicInfo);
      holder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
      holder.itemView.setTag(R.id.tag_view_holder, holder);
      ((TextView)holder.findView(R.id.title_tv)).setText(this.activity.getResources().getString(R.string.special_topic_descripition));
      ((TextView)holder.findView(R.id.description_tv)).setText(this.activity.topicInfo.getDescription());
      CommonUtils.loadImage(this.context, this.activity.topicInfo.getThumbnailUrl(), (ImageView)holder.findView(R.id.head_img_iv));
    }
    else if (holder.getViewType() == 1)
    {
      // Item positions are shifted by one for the header. For example, with three items, position
      // 1 reads items.get(0) and position 3 reads items.get(2).
      VideoResItem video = (VideoResItem)this.items.get(position - 1);
      holder.itemView.setTag(R.id.tag_item_data, video);
      holder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
      holder.itemView.setTag(R.id.tag_view_holder, holder);
      ((TextView)holder.findView(R.id.first_title)).setText(video.getName());
      ((TextView)holder.findView(R.id.first_duration)).setText(CommonUtils.formatDuration(video.getDurationInMillisecond()));
      CommonUtils.loadImage(this.context, video.getThumbnailUrl(), (ImageView)holder.findView(R.id.first_iv));
      ((ImageView)holder.findView(R.id.first_iv)).setOnClickListener(VideoItemClickListener.create(this, video));
    }
    else if (holder.getViewType() == 2)
    {
      // This cast requires that every item in a topic whose contentType is not 1 is an AppResItem.
      AppResItem app = (AppResItem)this.items.get(position - 1);
      holder.itemView.setTag(R.id.tag_item_data, app);
      holder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
      holder.itemView.setTag(R.id.tag_view_holder, holder);
      ((TextView)holder.findView(R.id.first_title)).setText(app.getName());
      ((RatingBar)holder.findView(R.id.first_rating_bar)).setRating((float)app.getRating());
      CommonUtils.loadImage(this.context, app.getThumbnailUrl(), (ImageView)holder.findView(R.id.first_iv));
      // Price display is delegated to SpecialTopicActivity.bindPrice, which writes into
      // first_app_price.
      SpecialTopicActivity.bindPrice((TextView)holder.findView(R.id.first_app_price), app);
      ((ImageView)holder.findView(R.id.first_iv)).setOnClickListener(ResItemClickListener.create(this, app));
    }
  }
  
  final void openVideoDetail(VideoResItem video)
  {
    // Called by VideoItemClickListener and uses the adapter's context to start the detail screen.
    VideoDetailInfoActivity.start(this.context, video);
  }

  /**
   * Click on an app row's image: opens the app's detail screen through an OpenAppDetailEvent.
   */
  static void onResItemClick(SpecialTopicAdapter adapter, AppResItem item, View view)
  {
    // The click is posted to the default EventBus with the adapter's context, so whichever
    // subscriber handles OpenAppDetailEvent opens the screen.
    EventBus.getDefault().post(new OpenAppDetailEvent(item, adapter.context));
  }
  
  @Override
  public final void onClick(View view) {}
  
  @Override
  public final void prepareViewHolder(BaseRecyclerViewHolder holder) {}
  
  public final void setItems(List<ContentItem> items)
  {
    // The activity's topicInfo is meant to be set before this call, so the refreshed header shows
    // the same topic.
    this.items = items;
    refreshView();
  }
}
