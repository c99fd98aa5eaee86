package com.mi.dlabs.vr.vrbiz.account.activity;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to the login activity; instances are built only through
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
        SystemAccountLoginActivity.access$3600(this.activity, v);
    }
}
