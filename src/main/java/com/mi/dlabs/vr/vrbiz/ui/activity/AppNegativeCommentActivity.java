/*
 * Dialog-style activity that lists five fixed negative-comment reasons from string resources, with
 * a cancel button. A selected reason is passed back to the caller through setCommentResult as an
 * activity result under "EXTRA_APP_NEGATIVE_COMMENT".
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.activity.AppComposeCommentActivity;

public class AppNegativeCommentActivity extends Activity {
    private ListView list;
    private TextView cancelButton;
    /**
     * The chosen reason; setCommentResult sends it as it stands, so it is null if nothing has set
     * it.
     */
    String comment;

    /** 把选中的差评理由作为结果返回 */
    static void setCommentResult(AppNegativeCommentActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_APP_NEGATIVE_COMMENT", activity.comment);
        intent.setClass(activity, AppComposeCommentActivity.class);
        activity.setResult(RESULT_OK, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_negative_comment_dialog);
        // A touch outside the dialog does not close it, so it can only be dismissed through the
        // cancel button or a list selection.
        setFinishOnTouchOutside(false);
        // The transparent window background lets the dialog layout supply the only visible frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        list = (ListView) findViewById(R.id.negative_comment_list);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new NegativeCommentFinishCallback(this));
        // The five reasons are added in a fixed order, and that order sets their list positions.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.app_negative_comment_item);
        adapter.add(getString(R.string.app_negative_comment_reasons_1));
        adapter.add(getString(R.string.app_negative_comment_reasons_2));
        adapter.add(getString(R.string.app_negative_comment_reasons_3));
        adapter.add(getString(R.string.app_negative_comment_reasons_4));
        adapter.add(getString(R.string.app_negative_comment_reasons_5));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new NegativeCommentItemClickListener(this, adapter));
    }
}
