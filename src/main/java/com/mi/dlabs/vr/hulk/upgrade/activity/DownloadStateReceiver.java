/*
 * Relays upgrade download broadcasts to the dialog activity, turning each action into a state code
 * for updateProgressState: completed becomes 2, progress becomes 1 with its percentage, and failed
 * becomes 3.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadStateReceiver extends BroadcastReceiver {
    private HulkUpgradeDialogActivity activity;

    DownloadStateReceiver(HulkUpgradeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts change nothing unless the prompt is mandatory, the only mode that shows the
        // progress button.
        if (activity.isMandatory) {
            if (intent.getAction().equals("action_upgrade_download_completed")) {
                activity.updateProgressState(2, 0);
                return;
            } else if (intent.getAction().equals("action_upgrade_download_progress")) {
                // A progress broadcast without the percentage extra is treated as 1.
                activity.updateProgressState(1,
                        intent.getIntExtra("extra_upgrade_download_progress_percentage", 1));
            } else if (intent.getAction().equals("action_upgrade_download_failed")) {
                activity.updateProgressState(3, 0);
                return;
            }
        }
    }
}
