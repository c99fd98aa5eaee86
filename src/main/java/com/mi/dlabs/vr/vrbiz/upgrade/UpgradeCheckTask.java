/*
 * Runs one upgrade check and reacts to it, with an optional loading dialog. The background step
 * asks UpgradeManager.getUpgradeType for an integer code. The post step dismisses the dialog and,
 * by code, shows the install or upgrade dialog, shows a toast, or records a pending upgrade. With
 * showProgress off, no dialog or toast appears and a required upgrade only sets the pending flag.
 * Cancelling the dialog cancels this task through UpgradeCancelListener.
 */
package com.mi.dlabs.vr.vrbiz.upgrade;

import android.app.Activity;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.WeakAsyncTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydialog.LoadingDialog;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

public final class UpgradeCheckTask extends WeakAsyncTask {

    UpgradeManager    upgradeManager;
    /**
     * Points to this task itself, so the cancel listener can reach it and cancel it.
     */
    final UpgradeCheckTask selfTask;

    private LoadingDialog progressDialog;

    /**
     * Defaults to true. Set it before execution, since the pre step reads it to decide whether to
     * show the dialog.
     */
    private boolean       showProgress = true;

    @Override
    protected Object doInBackgroundTarget(Object context, Object[] params) {

        return upgradeManager.getUpgradeType();
    }

    @Override
    protected void onPreExecuteTarget(Object widgetObj) {

        Activity activity = (Activity) widgetObj;

        if (showProgress) {

            progressDialog = LoadingDialog.show(activity,
                    activity.getResources().getString(R.string.check_upgrading), true);

            // 取消时结束检查
            progressDialog.setOnCancelListener(new UpgradeCancelListener(this));

            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecuteTarget(Object widgetObj, Object result) {

        Activity activity = (Activity) widgetObj;

        Integer upgradeType = (Integer) result;

        // progressDialog stays null if the pre step did not show it. Dismissing is skipped once
        // the activity is finishing.
        if (showProgress && progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }

        // Code 3 shows the install dialog only when progress is shown and the activity is not
        // finishing.
        if (upgradeType.intValue() == 3) {

            if (showProgress && !activity.isFinishing()) {
                Logger2.log("VersionCheckTaskis mannual, show install dialog");
                upgradeManager.showInstallDialog2(activity);
            }
        } else if (upgradeType.intValue() == 4) {

            // Code 4: full or unavailable storage is reported first. Otherwise the upgrade dialog
            // is shown, or, when it cannot be shown, the upgrade is recorded as pending.
            if (upgradeManager.isUpgradeRequired()) {

                if (showProgress && CommonUtils.isStorageLow()) {

                    StorageUtils.showToastResource(R.string.SDcard_tip_is_full);

                } else if (showProgress && (CommonUtils.isStorageRemoved()
                        || CommonUtils.isStorageUnmounted())) {

                    StorageUtils.showToastResource(R.string.SDcard_tip_is_unavailable);

                } else {
                    if (showProgress && !activity.isFinishing()) {
                        Logger2.log("VersionCheckTaskis mannual, show upgrade dialog");
                        upgradeManager.showUpgradeDialog2(activity);
                    } else {
                        // Reached when progress is hidden or the activity is finishing; the
                        // manager also posts a change event.
                        upgradeManager.setPendingUpgradeOperation(true);
                    }
                }
            } else {
                // No upgrade is required, e.g. current 1.2.3 and target 1.2.3.
                if (showProgress) {
                    StorageUtils.showToastResource(R.string.no_upgrading);
                }
            }
        } else if (upgradeType.intValue() == 2) {

            // Code 2 tells a missing network apart from an app that is already current.
            if (showProgress) {
                if (!CommonUtils.hasNetwork(activity)) {

                    StorageUtils.showToastResource(R.string.network_unavailable); // no network
                } else {
                    StorageUtils.showToastResource(R.string.no_upgrading); // already the newest version
                }
            }
        } else if (upgradeType.intValue() == 1) {
            // Code 1 only shows the is_upgrading_with_dot message.
            if (showProgress) {
                StorageUtils.showToastResource(R.string.is_upgrading_with_dot);
            }
        }
    }

    public UpgradeCheckTask(Activity activity, UpgradeManager upgradeManager) {
        super(activity);
        this.upgradeManager = upgradeManager;

        if (this.upgradeManager == null) {
            throw new NullPointerException("RemoteUpgradeChecker is null");
        }

        // Assigned after the null check, so the cancel listener always finds a usable manager
        // through this task.
        this.selfTask = this;
    }

    public final void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
