package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.xiaomi.passport.accountmanager.a_2;

final class ComposeCommentSubmitCallback implements ResponseCallback {

    final AppComposeCommentActivity activity;

    private a_2 accountManager;

    ComposeCommentSubmitCallback(AppComposeCommentActivity activity, a_2 accountManager) {
        this.activity = activity;
        this.accountManager = accountManager;
    }

    @Override
    public void onFinished(boolean isOk, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // Runs only when an account manager was passed in and the activity is not finishing. The
        // null check allows callers to pass none.
        if (accountManager != null && accountManager.c() && !activity.isFinishing()) {
            accountManager.a();
        }
        // Re-enabled on every outcome, so the user can resubmit after a failure.
        activity.titleBar.setRightButtonEnabled(true);

        if (!isOk || response == null || !response.isSuccess()) {
            // The failure toast tells a missing network apart from a failed or rejected request.
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                StorageUtils.showToastResource(R.string.app_submit_comment_fail);
            } else {
                StorageUtils.showToastResource(R.string.network_unavailable);
            }
            return;
        }

        String uuid = VRAccountManager.getInstance().getAccountId();
        // Marks the app as commented on the async thread. The success toast and finish do not wait
        // for it.
        ScreenInfo.getAsyncThread().postTimedTask(new UserRelatedAppInfoUpdater(this, uuid));

        StorageUtils.showToastResource(R.string.app_submit_comment_success);

        activity.finish();
    }

}
