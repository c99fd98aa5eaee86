/*
 * Broadcast receiver that turns SIM state and activation status broadcasts into a status code plus
 * extras and starts a SimStatusUpdateTask for the affected SIM. It also owns the shared per-SIM
 * state: a two-slot array of status Bundles that the task refreshes and annotates, and a static
 * listener list.
 */
package com.xiaomi.accountsdk.activate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mi.dlabs.component.commonview.viewpager.PagerAdapterHost;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class ActivateStatusReceiver extends BroadcastReceiver {
    static ArrayList<PagerAdapterHost> listeners = new ArrayList();
    /**
     * One Bundle per SIM slot, indices 0 and 1, each empty until refreshed; atomic slots let the
     * background task write while the main thread reads.
     */
    static final AtomicReferenceArray<Bundle> statuses = new AtomicReferenceArray(new Bundle[]{new Bundle(), new Bundle()});

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int mode = ActivateStatus.NONE;
        int simIndex = -1;
        int featureIndices = 0;
        int errCode = -1;
        int method = 0;
        long notifyTime = -1;
        if ("com.xiaomi.action.MICLOUD_SIM_STATE_CHANGED".equals(action)) {
            simIndex = intent.getIntExtra("extra_sim_index", -1);
            // A missing boolean extra counts as removed.
            if (intent.getBooleanExtra("extra_sim_inserted", false)) {
                mode = ActivateStatus.SIM_INSERTED;
            } else {
                mode = ActivateStatus.SIM_REMOVED;
            }
        } else if ("com.xiaomi.action.ACTIVATE_STATUS_CHANGED".equals(action)) {
            simIndex = intent.getIntExtra("extra_sim_index", -1);
            // For this action the same extra is read as an int: 1, 2 and 3 each select a status,
            // and any other value, including a missing one, leaves NONE.
            switch (intent.getIntExtra("extra_sim_inserted", -1)) {
                case 1:
                    mode = ActivateStatus.ACTIVATE_FAILED;
                    break;
                case 2:
                    mode = ActivateStatus.ACTIVATE_CODE_2;
                    break;
                case 3:
                    mode = ActivateStatus.ACTIVATE_CODE_3;
                    break;
            }
            featureIndices = intent.getIntExtra("extra_activate_feature_indices", 0);
            errCode = intent.getIntExtra("extra_activate_err_code", -1);
            notifyTime = intent.getLongExtra("extra_activate_notify_time", -1);
            method = intent.getIntExtra("extra_activate_method", 0);
        } else {
            // Unknown actions leave simIndex at -1, so no task runs.
            Log.e("ActivateStatusReceiver", "Unknown action " + action);
        }
        // A broadcast without a sim index extra is also dropped here.
        if (simIndex != -1) {
            new SimStatusUpdateTask(simIndex, context, mode, featureIndices, errCode, method, notifyTime).execute(new Void[0]);
        }
    }
}
