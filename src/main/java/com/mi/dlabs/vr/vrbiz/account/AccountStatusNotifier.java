package com.mi.dlabs.vr.vrbiz.account;

import android.content.Intent;

import com.mi.dlabs.app.context.ScreenInfo;

final class AccountStatusNotifier implements Runnable {

    private VRAccountManager manager;

    AccountStatusNotifier(VRAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Each listener is called once and then dropped. It must register again to hear later
        // changes.
        for (AccountListener listener : this.manager.listeners) {
            listener.onAccountChanged();
        }
        this.manager.listeners.clear();
        // Sent after the listeners are cleared, using the application context.
        Intent intent = new Intent("action_vr_account_status_changed");
        AccountStatusEvent accountStatusEvent = new AccountStatusEvent();
        intent.putExtra("extra_account_event_data", accountStatusEvent);
        ScreenInfo.getAppContext().sendBroadcast(intent);
    }
}
