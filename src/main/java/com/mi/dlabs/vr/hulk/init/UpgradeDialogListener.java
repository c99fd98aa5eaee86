/*
 * Click listener for the too-old-version dialog's button; it runs a forced upgrade check on the
 * stored activity, which bypasses UpgradeChecker's six-hour limit.
 */
package com.mi.dlabs.vr.hulk.init;

import android.app.Activity;
import android.content.DialogInterface;

final class UpgradeDialogListener implements DialogInterface.OnClickListener
{
    private UpgradeChecker checker;
    private Activity activity;

    UpgradeDialogListener(UpgradeChecker checker, Activity activity)
    {
        this.checker = checker;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        checker.checkUpgrade(activity, false);
    }
}
