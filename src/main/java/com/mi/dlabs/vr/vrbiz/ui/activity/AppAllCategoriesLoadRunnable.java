/*
 * Starts the all-categories load. It first shows the adapter's footer, adding it only when it is
 * absent, and then asks AppDataManager for the list with an AppAllCategoriesListener.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.vr.vrbiz.app.AppDataManager;

final class AppAllCategoriesLoadRunnable
  implements Runnable
{
  final AppAllCategoriesActivity activity;
  
  AppAllCategoriesLoadRunnable(AppAllCategoriesActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    // The hasFootView check stops a repeated load from adding a second footer.
    if ((this.activity.adapter != null) && (!this.activity.adapter.hasFootView())) {
      this.activity.adapter.addFootView();
    }
    AppDataManager.getInstance().getAppAllCategoriesList(new AppAllCategoriesListener(this));
  }
}
