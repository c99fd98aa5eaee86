/*
 * Click listener bound to one video row's image. It holds the adapter and the video and asks the
 * adapter to open that video's detail screen.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.VideoResItem;

final class VideoItemClickListener
  implements View.OnClickListener
{
  private final SpecialTopicAdapter adapter;
  private final VideoResItem item;
  
  /**
   * The constructor is private, so instances are made through create.
   */
  private VideoItemClickListener(SpecialTopicAdapter adapter, VideoResItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  /**
   * Returns the listener typed as a plain View.OnClickListener, ready for setOnClickListener.
   */
  public static View.OnClickListener create(SpecialTopicAdapter adapter, VideoResItem item)
  {
    return new VideoItemClickListener(adapter, item);
  }
  
  @Override
  public final void onClick(View view)
  {
    // The video is fixed when the listener is created, and rebinding replaces the listener with a
    // new one.
    this.adapter.openVideoDetail(this.item);
  }
}
