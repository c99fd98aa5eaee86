package com.xiaomi.accountsdk.activate;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.mi.dlabs.component.commonview.viewpager.PagerAdapterHost;

import java.util.Iterator;

/**
 * Refreshes cached activation info for one SIM slot, or for both when simIndex is -1. It then
 * stamps the broadcast's extras onto the cached Bundles.
 */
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
        // The returned array stays empty. Results go into ActivateStatusReceiver.statuses, and
        // onPostExecute reads them from there.
        Bundle[] bundleArr = new Bundle[2];
        int i;
        if (this.simIndex != -1) {
            // simIndex must be 0 or 1, since statuses holds two slots and any other index throws.
            i = this.simIndex;
            // getActivateInfo blocks on the service, which is why this runs in doInBackground
            // rather than on the main thread.
            Bundle status = ActivateManager.getInstance(this.context.getApplicationContext()).getActivateInfo(this.simIndex);
            if (status == null) {
                Log.w("ActivateStatusReceiver", "Updating activate info with empty value");
                // A failed lookup stores an empty Bundle, so the slot is replaced rather than left
                // holding stale info.
                ActivateStatusReceiver.statuses.set(i, new Bundle());
            } else {
                Log.v("ActivateStatusReceiver", "Updating activate info for sim " + i + " inserted=" + status.getBoolean("sim_inserted") + " status=" + status.getInt("activate_status", -1));
                ActivateStatusReceiver.statuses.set(i, status);
            }
        } else {
            for (i = 0; i < 2; i++) {
                Bundle status2 = ActivateManager.getInstance(this.context.getApplicationContext()).getActivateInfo(i);
                if (status2 == null) {
                    Log.w("ActivateStatusReceiver", "Updating activate info with empty value");
                    ActivateStatusReceiver.statuses.set(i, new Bundle());
                } else {
                    Log.v("ActivateStatusReceiver", "Updating activate info for sim " + i + " inserted=" + status2.getBoolean("sim_inserted") + " status=" + status2.getInt("activate_status", -1));
                    ActivateStatusReceiver.statuses.set(i, status2);
                }
            }
        }
        return bundleArr;
    }

    @Override
    protected final void onPostExecute(Bundle[] statuses) {
        Iterator it;
        int i;
        if (this.simIndex != -1) {
            i = this.simIndex;
            Bundle status = (Bundle) ActivateStatusReceiver.statuses.get(i);
            if (status != null) {
                // statusType indexes statusOrdinals starting from 1. So statusType 4, 5 and 6
                // (positions 3 to 5) record featureIndices, and a statusType of 0 would index -1
                // and throw.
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
                // Notify time and method are written for every status type, even when the
                // broadcast left them at -1 and 0.
                status.putLong("extra_activate_notify_time", this.notifyTime);
                status.putInt("extra_activate_method", this.method);
                it = ActivateStatusReceiver.listeners.iterator();
                while (it.hasNext()) {
                    PagerAdapterHost h = (PagerAdapterHost) it.next();
                }
            }
        } else {
            // Same stamping as the single-slot branch, applied to slots 0 and 1.
            for (int index = 0; index < 2; index++) {
                i = index;
                Bundle status2 = (Bundle) ActivateStatusReceiver.statuses.get(i);
                if (status2 != null) {
                    switch (ActivateStatusMapping.statusOrdinals[this.statusType - 1]) {
                        case 1:
                        case 2:
                        case 3:
                            status2.putInt("extra_activate_feature_indices", this.featureIndices);
                            break;
                    }
                    if (this.statusType == ActivateStatus.ACTIVATE_FAILED) {
                        status2.putInt("extra_activate_err_code", this.errCode);
                    }
                    status2.putLong("extra_activate_notify_time", this.notifyTime);
                    status2.putInt("extra_activate_method", this.method);
                    it = ActivateStatusReceiver.listeners.iterator();
                    while (it.hasNext()) {
                        PagerAdapterHost h2 = (PagerAdapterHost) it.next();
                    }
                }
            }
        }
    }
}
