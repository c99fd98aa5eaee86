/*
 * Receives the special topic info from AppDataManager and posts it to the main handler in a
 * SpecialTopicResultRunnable, so the result is applied on that handler's thread.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.app.SpecialTopicInfoCallback;
import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;

final class SpecialTopicLoadCallback
  implements SpecialTopicInfoCallback
{
  /**
   * Kept so the result runnable can reach the activity through parent.activity.
   */
  final SpecialTopicLoadRunnable parent;
  
  SpecialTopicLoadCallback(SpecialTopicLoadRunnable parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onGetSpecialTopicInfo(SpecialTopicInfo info)
  {
    ScreenInfo.getMainHandler().post(new SpecialTopicResultRunnable(this, info));
  }
}
