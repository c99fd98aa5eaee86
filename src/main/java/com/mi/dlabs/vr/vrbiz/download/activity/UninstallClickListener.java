/*
 * Confirms an uninstall by passing the stored package name and the activity to
 * CommonUtils.uninstallApp, whichever button index is reported.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.content.DialogInterface;

import com.mi.dlabs.app.util.CommonUtils;

final class UninstallClickListener implements DialogInterface.OnClickListener {
    private DownloadCenterActivity activity;
    private String packageName;

    UninstallClickListener(DownloadCenterActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonUtils.uninstallApp(packageName, activity);
    }

}
