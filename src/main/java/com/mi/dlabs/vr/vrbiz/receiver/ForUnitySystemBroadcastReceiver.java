/*
 * On each connectivity-change broadcast, posts a NetworkChangeEvent and then a toast event whose
 * tip text matches the new state; other actions are ignored.
 */
package com.mi.dlabs.vr.vrbiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.event.NetworkChangeEvent;
import com.mi.dlabs.vr.vrbiz.event.UnityShowToastEvent;

import de.greenrobot.event.EventBus;

public class ForUnitySystemBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The two flags are (has network, is Wi-Fi): Wi-Fi gives (true, true), any other
        // connection gives (true, false), and no network gives (false, false). isWifi is checked
        // only when a network is present, so the second flag is never true while the first is
        // false.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (CommonUtils.hasNetwork(context)) {
                if (CommonUtils.isWifi(context)) {
                    // The network event is posted before the toast, so subscribers receive the
                    // state change first.
                    EventBus.getDefault().post(new NetworkChangeEvent(true, true));
                    EventBus.getDefault().post(new UnityShowToastEvent(context.getString(R.string.system_info_network_connect_wifi_tip)));
                } else {
                    EventBus.getDefault().post(new NetworkChangeEvent(true, false));
                    EventBus.getDefault().post(new UnityShowToastEvent(context.getString(R.string.system_info_network_connect_mobile_tip)));
                }
            } else {
                EventBus.getDefault().post(new NetworkChangeEvent(false, false));
                EventBus.getDefault().post(new UnityShowToastEvent(context.getString(R.string.system_info_network_disconnect_tip)));
            }
        }
    }
}
