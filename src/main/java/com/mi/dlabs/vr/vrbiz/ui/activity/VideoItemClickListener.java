package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.VideoResItem;

/**
 * Opens the detail page of the one video captured at bind time. Each bind sets a new listener, so
 * a reused image never keeps an old item.
 */
final class VideoItemClickListener
  implements View.OnClickListener
{
  private final SpecialTopicAdapter adapter;
  private final VideoResItem item;
  
  private VideoItemClickListener(SpecialTopicAdapter paramSpecialTopicAdapter, VideoResItem paramVideoResItem)
  {
    this.adapter = paramSpecialTopicAdapter;
    this.item = paramVideoResItem;
  }
  
  public static View.OnClickListener create(SpecialTopicAdapter paramSpecialTopicAdapter, VideoResItem paramVideoResItem)
  {
    return new VideoItemClickListener(paramSpecialTopicAdapter, paramVideoResItem);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.adapter.openVideoDetail(this.item);
  }
}
