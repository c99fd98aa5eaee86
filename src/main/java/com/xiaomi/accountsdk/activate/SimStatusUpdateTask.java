/*
 * Refreshes the shared per-SIM status bundles from the activate service and then adds the
 * broadcast's extras to them. doInBackground makes the blocking getActivateInfo call off the main
 * thread and stores each result in ActivateStatusReceiver.statuses; onPostExecute then, on the
 * main thread, reads those slots back and writes feature indices, error code, notify time and
 * method into them. A simIndex of -1 refreshes both slots, any other value only that one.
 */
package com.xiaomi.accountsdk.activate;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.mi.dlabs.component.commonview.viewpager.PagerAdapterHost;

import java.util.Iterator;

final class SimStatusUpdateTask extends AsyncTask<Void, Void, Bundle[]> {
    private Context context;
    private int errCode;
    private int featureIndices;
    private int method;
    private long notifyTime;
    private int simIndex;
    private int statusType;

    SimStatusUpdateTask(int simIndex, Context context, int statusType, int featureIndices, int errCode, int method, long notifyTime) {
        this.simIndex = simIndex;
        this.context = context;
        this.statusType = statusType;
        this.featureIndices = featureIndices;
        this.errCode = errCode;
        this.method = method;
        this.notifyTime = notifyTime;
    }

    @Override
    protected final Bundle[] doInBackground(Void... params) {
        Bundle[] results = new Bundle[2];
        int slot;
        // A specific index must be 0 or 1, because the shared array has two slots and set throws
        // IndexOutOfBoundsException for any other.
        if (this.simIndex != -1) {
            slot = this.simIndex;
            // This blocking call has to stay in doInBackground because getActivateInfo throws on
            // the main looper while its request is pending.
            Bundle status = ActivateManager.getInstance(this.context.getApplicationContext()).getActivateInfo(this.simIndex);
            // A failed lookup still replaces the slot, with an empty Bundle, so stale data is not
            // kept.
            if (status == null) {
                Log.w("ActivateStatusReceiver", "Updating activate info with empty value");
                ActivateStatusReceiver.statuses.set(slot, new Bundle());
            } else {
                Log.v("ActivateStatusReceiver", "Updating activate info for sim " + slot + " inserted=" + status.getBoolean("sim_inserted") + " status=" + status.getInt("activate_status", -1));
                ActivateStatusReceiver.statuses.set(slot, status);
            }
        } else {
            // With no specific SIM both slots are refreshed in turn, each with its own manager and
            // service binding.
            for (slot = 0; slot < 2; slot++) {
                Bundle status = ActivateManager.getInstance(this.context.getApplicationContext()).getActivateInfo(slot);
                if (status == null) {
                    Log.w("ActivateStatusReceiver", "Updating activate info with empty value");
                    ActivateStatusReceiver.statuses.set(slot, new Bundle());
                } else {
                    Log.v("ActivateStatusReceiver", "Updating activate info for sim " + slot + " inserted=" + status.getBoolean("sim_inserted") + " status=" + status.getInt("activate_status", -1));
                    ActivateStatusReceiver.statuses.set(slot, status);
                }
            }
        }
        return results;
    }

    @Override
    protected final void onPostExecute(Bundle[] statuses) {
        Iterator it;
        int slot;
        if (this.simIndex != -1) {
            slot = this.simIndex;
            Bundle status = (Bundle) ActivateStatusReceiver.statuses.get(slot);
            // The Bundle is changed in place, so these extras are seen by any later reader of the
            // shared slot.
            if (status != null) {
                // The status type minus one indexes the mapping table, and the feature indices are
                // stored when the table gives 1, 2 or 3, i.e. when statusType is 4, 5 or 6.
                switch (ActivateStatusMapping.statusOrdinals[this.statusType - 1]) {
                    case 1:
                    case 2:
                    case 3:
                        status.putInt("extra_activate_feature_indices", this.featureIndices);
                        break;
                }
                // The error code is added only for failed activations.
                if (this.statusType == ActivateStatus.ACTIVATE_FAILED) {
                    status.putInt("extra_activate_err_code", this.errCode);
                }
                // Notify time and method are written for every status, and they stay at -1 and 0
                // when the broadcast lacked them.
                status.putLong("extra_activate_notify_time", this.notifyTime);
                status.putInt("extra_activate_method", this.method);
                it = ActivateStatusReceiver.listeners.iterator();
                while (it.hasNext()) {
                    PagerAdapterHost listener = (PagerAdapterHost) it.next();
                }
            }
        } else {
            // When no single SIM was given, both slots get the same annotation.
            for (int index = 0; index < 2; index++) {
                slot = index;
                Bundle status = (Bundle) ActivateStatusReceiver.statuses.get(slot);
                if (status != null) {
                    switch (ActivateStatusMapping.statusOrdinals[this.statusType - 1]) {
                        case 1:
                        case 2:
                        case 3:
                            status.putInt("extra_activate_feature_indices", this.featureIndices);
                            break;
                    }
                    if (this.statusType == ActivateStatus.ACTIVATE_FAILED) {
                        status.putInt("extra_activate_err_code", this.errCode);
                    }
                    status.putLong("extra_activate_notify_time", this.notifyTime);
                    status.putInt("extra_activate_method", this.method);
                    it = ActivateStatusReceiver.listeners.iterator();
                    while (it.hasNext()) {
                        PagerAdapterHost listener = (PagerAdapterHost) it.next();
                    }
                }
            }
        }
    }
}
