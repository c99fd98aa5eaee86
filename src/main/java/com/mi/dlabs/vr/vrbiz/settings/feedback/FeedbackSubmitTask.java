/*
 * Submits feedback off the main thread. onPreExecute disables the submit button and shows a
 * loading dialog, and doInBackground uploads through LogUploader. onPostExecute dismisses the
 * dialog and re-enables the button, then either toasts success and closes the screen or toasts a
 * failure.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import android.os.AsyncTask;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.mydialog.LoadingDialog;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class FeedbackSubmitTask extends AsyncTask {
    private LoadingDialog loadingDialog;
    private String message;
    private String phone;
    private String qq;
    private SubmitClickAction parent;

    /**
     * Field texts are read here, on the thread that creates the task, so the background step never
     * touches the views.
     */
    FeedbackSubmitTask(SubmitClickAction parent) {
        this.parent = parent;
        message = parent.activity.inputEdit.getText().toString();
        phone = parent.activity.phoneEdit.getText().toString();
        qq = parent.activity.qqEdit.getText().toString();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // upload's boolean is autoboxed into the Object result, so the Boolean cast and unboxing
        // in onPostExecute never meet null.
        return LogUploader.getInstance().upload(this.message, this.phone, this.qq, true);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean succeeded = (Boolean)result;

        super.onPostExecute(succeeded);
        if (((this.loadingDialog != null) && (this.loadingDialog.isShowing())) && (!this.parent.activity.isFinishing())) {
            this.loadingDialog.dismiss();
        }
        this.parent.activity.titleBar.setRightButtonEnabled(true);
        if (!succeeded) {
            // A failure is reported as a network problem only when no network is present at this
            // moment; otherwise it gets the general failure toast.
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                StorageUtils.showToastResource(R.string.feedback_fail);
            } else {
                StorageUtils.showToastResource(R.string.network_unavailable);
            }
        } else {
            StorageUtils.showToastResource(R.string.feedback_success);
            this.parent.activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.parent.activity.titleBar.setRightButtonEnabled(false);
        this.loadingDialog = LoadingDialog.show(this.parent.activity, this.parent.activity.getString(R.string.feedbacking_with_dot), false);
    }
}
