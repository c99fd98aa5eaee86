package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class NegativeCommentItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ArrayAdapter adapter;
  private AppNegativeCommentActivity activity;
  
  NegativeCommentItemClickListener(AppNegativeCommentActivity paramAppNegativeCommentActivity, ArrayAdapter paramArrayAdapter)
  {
    this.activity = paramAppNegativeCommentActivity;
    this.adapter = paramArrayAdapter;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The tapped preset text replaces the activity's comment, so the submit that follows sends
    // that text.
    this.activity.comment = ((String)this.adapter.getItem(paramInt));
    AppNegativeCommentActivity.setCommentResult(this.activity);
    this.activity.finish();
  }
}
