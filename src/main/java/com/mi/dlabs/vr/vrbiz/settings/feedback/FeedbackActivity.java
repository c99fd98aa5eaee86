/*
 * Feedback form screen: the user types a message plus optional phone and qq contacts, and the
 * title bar's right button submits them. InputLengthWatcher enables that button and shows in
 * countView the characters left out of 200, while InputLimitHandler shows the over-limit toast.
 * SubmitClickAction starts a FeedbackSubmitTask that uploads the text together with zipped logs.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleA;

public class FeedbackActivity extends BaseActivity {
    static final int FEEDBACK_TEXT_MAX_LENGTH = 200;
    /**
     * Message code InputLengthWatcher posts to handler after the text grows past the limit.
     */
    static final int MSG_INPUT_COUNT_OVER_LIMIT = 1;

    protected TitleBarStyleA titleBar;
    protected EditText inputEdit;
    protected EditText phoneEdit;
    protected EditText qqEdit;
    protected TextView countView;

    /**
     * Text length seen at the previous edit, so the watcher can tell growth from deletion.
     */
    int lastLength = 0;

    Handler handler = new InputLimitHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(FeedbackActivity.this, R.color.title_bar_style_a_bg, false);
        inflateContent(R.layout.feedback_activity);
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_num_edit);
        qqEdit = (EditText)findViewById(R.id.qq_edit);
        countView = (TextView) findViewById(R.id.count);
        // Starts at the full limit because the field is empty.
        countView.setText(FEEDBACK_TEXT_MAX_LENGTH + "");
        titleBar.setTitle(R.string.about_feedback);
        titleBar.setRightButtonText(R.string.ok);
        // Stays disabled until the watcher sees non-blank text within the limit.
        titleBar.setRightButtonEnabled(false);
        titleBar.setRightButtonClickListener(new SubmitClickAction(this));
        inputEdit.addTextChangedListener(new InputLengthWatcher(this));
    }

    /**
     * Hides the soft keyboard of the message field on every finish path, including the one after a
     * successful submit.
     */
    @Override
    public void finish() {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        super.finish();
    }
}
