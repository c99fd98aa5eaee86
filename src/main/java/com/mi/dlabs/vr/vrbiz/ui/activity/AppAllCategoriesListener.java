/*
 * Receives the result of the all-categories request and posts it to the main handler in an
 * AppAllCategoriesResultRunnable, so the adapter is updated on that handler's thread rather than
 * the caller's.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.app.AppMainList2DCallback;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.ArrayList;

final class AppAllCategoriesListener
  implements AppMainList2DCallback
{
  /**
   * Kept so the result runnable can reach the activity through loader.activity.
   */
  final AppAllCategoriesLoadRunnable loader;
  
  AppAllCategoriesListener(AppAllCategoriesLoadRunnable loader)
  {
    this.loader = loader;
  }
  
  @Override
  public final void onGetAppMainList2DContent(Pair<Boolean, ArrayList<AppMainList2DContent>> result)
  {
    ScreenInfo.getMainHandler().post(new AppAllCategoriesResultRunnable(this, result));
  }
}
