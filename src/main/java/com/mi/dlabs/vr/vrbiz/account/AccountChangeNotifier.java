package com.mi.dlabs.vr.vrbiz.account;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.mi.dlabs.app.context.ScreenInfo;

final class AccountChangeNotifier implements Runnable {

    private VRAccountManager manager;

    AccountChangeNotifier(VRAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Each listener hears one change only. The list is cleared before they are called, so
        // listeners must register again to hear the next one.
        List<AccountListener> current = new ArrayList<AccountListener>(this.manager.listeners);
        this.manager.listeners.clear();
        for (AccountListener listener : current) {
            listener.onAccountChanged();
        }
        // The broadcast goes out after the listeners are cleared, on the application context.
        Intent intent = new Intent("action_vr_account_status_changed");
        AccountStatusEvent accountStatusEvent = new AccountStatusEvent();
        this.manager.getAccountId();
        intent.putExtra("extra_account_event_data", accountStatusEvent);
        ScreenInfo.getAppContext().sendBroadcast(intent);
    }
}
