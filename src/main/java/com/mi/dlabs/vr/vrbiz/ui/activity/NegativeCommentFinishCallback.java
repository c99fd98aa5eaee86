/*
 * Throttled finish button for the negative comment screen. It records the comment result, then
 * closes the activity.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.ui.ThrottledClickListener;

final class NegativeCommentFinishCallback
  extends ThrottledClickListener
{
  private AppNegativeCommentActivity activity;
  
  NegativeCommentFinishCallback(AppNegativeCommentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onThrottledClick()
  {
    // The result is recorded before finish() is called, so it is in place when the screen closes.
    AppNegativeCommentActivity.setCommentResult(this.activity);
    this.activity.finish();
  }
}
