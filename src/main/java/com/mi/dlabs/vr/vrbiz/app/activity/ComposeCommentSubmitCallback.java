/*
 * Handles the server reply to a submitted comment. It re-enables the submit button on every reply;
 * on success it records in the background that this account has commented on the app, shows a
 * success toast and closes the compose screen.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.mydialog.LoadingDialog;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class ComposeCommentSubmitCallback implements ResponseCallback {

    final AppComposeCommentActivity activity;

    private LoadingDialog loadingDialog;

    ComposeCommentSubmitCallback(AppComposeCommentActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFinished(boolean isOk, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // Runs only when a loading dialog was passed in and the activity is not finishing. The
        // null check allows callers to pass none.
        if (loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
        activity.titleBar.setRightButtonEnabled(true);

        if (!isOk || response == null || !response.isSuccess()) {
            // The failure text depends on connectivity: a generic failure when a network exists, a
            // no-network message otherwise.
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                StorageUtils.showToastResource(R.string.app_submit_comment_fail);
            } else {
                StorageUtils.showToastResource(R.string.network_unavailable);
            }
            return;
        }

        String uuid = VRAccountManager.getInstance().getAccountId();
        // The record update is posted to the async thread as a timed task, with the account id
        // read here.
        ScreenInfo.getAsyncThread().postTimedTask(new UserRelatedAppInfoUpdater(this, uuid));

        StorageUtils.showToastResource(R.string.app_submit_comment_success);

        activity.finish();
    }

}
