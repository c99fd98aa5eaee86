/*
 * Runnable that calls every registered AccountListener once, then broadcasts
 * action_vr_account_status_changed with a new AccountStatusEvent through the app context.
 */
package com.mi.dlabs.vr.vrbiz.account;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.mi.dlabs.app.context.ScreenInfo;

final class AccountStatusNotifier implements Runnable {

    private VRAccountManager manager;

    AccountStatusNotifier(VRAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Copy before clearing: listeners that register again inside onAccountChanged land in the
        // emptied list for the next change and do not disturb this loop.
        List<AccountListener> snapshot = new ArrayList<>(this.manager.listeners);
        this.manager.listeners.clear();
        for (AccountListener listener : snapshot) {
            listener.onAccountChanged();
        }
        Intent intent = new Intent("action_vr_account_status_changed");
        AccountStatusEvent accountStatusEvent = new AccountStatusEvent();
        intent.putExtra("extra_account_event_data", accountStatusEvent);
        ScreenInfo.getAppContext().sendBroadcast(intent);
    }
}
