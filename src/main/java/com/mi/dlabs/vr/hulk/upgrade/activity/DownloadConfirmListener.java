/*
 * Handles OK on the mobile-data confirmation dialog by starting the download through
 * UpgradeManager.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.content.DialogInterface;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private HulkUpgradeDialogActivity activity;

    DownloadConfirmListener(HulkUpgradeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StorageUtils.showToastResource(R.string.start_downloading_with_dot);
        UpgradeManager.getInstance().startDownload(activity);
        // An optional prompt closes here; a mandatory one stays open so its receiver can show
        // progress on the progress button.
        if (!activity.isMandatory) {
            activity.finish();
        }
    }
}
