/*
 * Applies a topic loaded through VideoApi on the main handler. It skips all work once the activity
 * is finishing, removes the loading footer, and then stores the topic and passes its items to the
 * adapter.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;

final class SpecialTopicVideoResultRunnable
  implements Runnable
{
  private SpecialTopicVideoLoadCallback callback;
  private SpecialTopicInfo info;
  
  SpecialTopicVideoResultRunnable(SpecialTopicVideoLoadCallback callback, SpecialTopicInfo info)
  {
    this.callback = callback;
    this.info = info;
  }
  
  @Override
  public final void run()
  {
    // A result that arrives while the screen is closing is dropped, so neither the footer nor the
    // items are touched.
    if (this.callback.parent.activity.isFinishing()) {
      return;
    }
    if ((this.callback.parent.activity.adapter != null) && (this.callback.parent.activity.adapter.hasFootView())) {
      this.callback.parent.activity.adapter.removeFootView();
    }
    // Besides a non-null adapter and info, the activity's swipeRefreshListView must also exist
    // before the new items are applied.
    if ((this.callback.parent.activity.adapter != null) && (this.info != null) && (this.callback.parent.activity.swipeRefreshListView != null))
    {
      // topicInfo is set before setItems so the header binding during the refresh reads the new
      // topic.
      this.callback.parent.activity.topicInfo = this.info;
      this.callback.parent.activity.adapter.setItems(this.callback.parent.activity.topicInfo.getTopicItemsList());
    }
  }
}
