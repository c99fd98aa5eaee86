/*
 * Starts loading a topic through AppDataManager. It shows the adapter's footer when none is
 * present, then requests the topic for the activity's contentId.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.vr.vrbiz.app.AppDataManager;

final class SpecialTopicLoadRunnable
  implements Runnable
{
  final SpecialTopicActivity activity;
  
  SpecialTopicLoadRunnable(SpecialTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    if ((this.activity.adapter != null) && (!this.activity.adapter.hasFootView())) {
      this.activity.adapter.addFootView();
    }
    // The content id is read when the runnable runs, not when it is created.
    AppDataManager.getInstance().getAppTopicList(new SpecialTopicLoadCallback(this), this.activity.contentId);
  }
}
