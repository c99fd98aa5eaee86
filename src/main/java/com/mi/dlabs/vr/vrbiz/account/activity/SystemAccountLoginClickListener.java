package com.mi.dlabs.vr.vrbiz.account.activity;

import android.view.View;

import com.mi.dlabs.component.mydialog.LoadingDialog;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;

/**
 * Logs in with the device account from the login activity; instances are built only through
 * create.
 */
final class SystemAccountLoginClickListener implements View.OnClickListener {
    private final SystemAccountLoginActivity activity;

    private SystemAccountLoginClickListener(SystemAccountLoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SystemAccountLoginActivity activity) {
        return new SystemAccountLoginClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        // Each tap creates its own dialog and hands it to the result callback.
        LoadingDialog loadingDialog = LoadingDialog.show(this.activity, this.activity.getString(R.string.login_account_text), false);
        VRAccountManager.getInstance().loginWithSystemAccount(this.activity, SystemLoginCallback.create(this.activity, loadingDialog));
    }
}
