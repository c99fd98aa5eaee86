/*
 * Handles a tap on a preset negative comment. It copies the tapped string into the activity's
 * comment field, records the result and closes the screen.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class NegativeCommentItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ArrayAdapter adapter;
  private AppNegativeCommentActivity activity;
  
  NegativeCommentItemClickListener(AppNegativeCommentActivity activity, ArrayAdapter adapter)
  {
    this.activity = activity;
    this.adapter = adapter;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The comment must be stored first, because setCommentResult is called on the same activity
    // right after it.
    this.activity.comment = ((String)this.adapter.getItem(position));
    AppNegativeCommentActivity.setCommentResult(this.activity);
    // The screen closes on the first tap, so only one preset can be chosen.
    this.activity.finish();
  }
}
