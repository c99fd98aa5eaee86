/*
 * Starts loading a topic through VideoApi. It shows the adapter's footer when none is present,
 * then requests the topic list for the activity's contentId.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.vr.vrbiz.video.VideoApi;

final class SpecialTopicVideoLoadRunnable
  implements Runnable
{
  final SpecialTopicActivity activity;
  
  SpecialTopicVideoLoadRunnable(SpecialTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    if ((this.activity.adapter != null) && (!this.activity.adapter.hasFootView())) {
      this.activity.adapter.addFootView();
    }
    // Unlike the AppDataManager call, VideoApi takes the content id first and the callback second.
    VideoApi.getInstance().getVideoTopicList(this.activity.contentId, new SpecialTopicVideoLoadCallback(this));
  }
}
