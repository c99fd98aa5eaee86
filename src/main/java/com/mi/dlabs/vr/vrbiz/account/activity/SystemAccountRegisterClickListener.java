/*
 * Sends each tap to VRAccountManager.openRegisterPage with the stored activity; the tapped view is
 * not used.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;

/**
 * Opens the register page from the login activity; instances are built only through create.
 */
final class SystemAccountRegisterClickListener implements View.OnClickListener {
    private final SystemAccountLoginActivity activity;

    /**
     * The activity is fixed at construction and the field is final, so every tap uses the same
     * one.
     */
    private SystemAccountRegisterClickListener(SystemAccountLoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SystemAccountLoginActivity activity) {
        return new SystemAccountRegisterClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        VRAccountManager.getInstance().openRegisterPage(this.activity);
    }
}
