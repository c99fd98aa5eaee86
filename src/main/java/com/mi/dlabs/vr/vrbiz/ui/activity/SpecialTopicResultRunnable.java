/*
 * Applies a topic loaded through AppDataManager on the main handler. It always removes the loading
 * footer, then stores the topic on the activity and passes its item list to the adapter.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;

final class SpecialTopicResultRunnable
  implements Runnable
{
  private SpecialTopicLoadCallback callback;
  private SpecialTopicInfo info;
  
  SpecialTopicResultRunnable(SpecialTopicLoadCallback callback, SpecialTopicInfo info)
  {
    this.callback = callback;
    this.info = info;
  }
  
  @Override
  public final void run()
  {
    if ((this.callback.parent.activity.adapter != null) && (this.callback.parent.activity.adapter.hasFootView())) {
      this.callback.parent.activity.adapter.removeFootView();
    }
    if ((this.callback.parent.activity.adapter != null) && (this.info != null))
    {
      // topicInfo is set before setItems because the refresh that setItems triggers binds the
      // header from activity.topicInfo.
      this.callback.parent.activity.topicInfo = this.info;
      // A null info leaves both the previous topic and the previous items in place.
      this.callback.parent.activity.adapter.setItems(this.callback.parent.activity.topicInfo.getTopicItemsList());
    }
  }
}
