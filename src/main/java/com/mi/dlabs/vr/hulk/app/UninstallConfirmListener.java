/*
 * Dialog OK handler that asks CommonUtils to uninstall the given package if it is still installed;
 * which button was pressed is not checked.
 */
package com.mi.dlabs.vr.hulk.app;

import android.content.DialogInterface;

import com.mi.dlabs.app.util.CommonUtils;

final class UninstallConfirmListener implements DialogInterface.OnClickListener {
    private HulkMyAppActivity activity;
    private String packageName;

    UninstallConfirmListener(HulkMyAppActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (CommonUtils.isPackageInstalled(
                packageName, activity.context)) {
            CommonUtils.uninstallApp(packageName, activity.context);
        }
    }
}
