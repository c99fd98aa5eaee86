/*
 * Receives the topic info from VideoApi and posts it to the main handler in a
 * SpecialTopicVideoResultRunnable, so the result is applied on that handler's thread.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;
import com.mi.dlabs.vr.vrbiz.video.SpecialTopicListener;

final class SpecialTopicVideoLoadCallback
  implements SpecialTopicListener
{
  /**
   * Kept so the result runnable can reach the activity through parent.activity.
   */
  final SpecialTopicVideoLoadRunnable parent;
  
  SpecialTopicVideoLoadCallback(SpecialTopicVideoLoadRunnable parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onGetSpecialTopic(SpecialTopicInfo info)
  {
    ScreenInfo.getMainHandler().post(new SpecialTopicVideoResultRunnable(this, info));
  }
}
