/*
 * Applies a category load result on the main handler. It removes the loading footer, then turns
 * the result's list into an item-to-type map through the activity's buildItemMap and hands it to
 * the adapter.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import java.util.ArrayList;

final class AppAllCategoriesResultRunnable
  implements Runnable
{
  private AppAllCategoriesListener callback;
  private Pair result;
  
  AppAllCategoriesResultRunnable(AppAllCategoriesListener callback, Pair result)
  {
    this.callback = callback;
    this.result = result;
  }
  
  @Override
  public final void run()
  {
    // The footer is removed even when the result is null, so a failed load still clears it.
    if ((this.callback.loader.activity.adapter != null) && (this.callback.loader.activity.adapter.hasFootView())) {
      this.callback.loader.activity.adapter.removeFootView();
    }
    if ((this.callback.loader.activity.adapter != null) && (this.result != null)) {
      // Only the list in result.second is used.
      this.callback.loader.activity.adapter.setCategories(this.callback.loader.activity.buildItemMap((ArrayList)this.result.second));
    }
  }
}
