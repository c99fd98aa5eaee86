package com.xiaomi.accountsdk.activate;

import android.os.RemoteException;

/**
 * Asks the bound activate service for the info Bundle of one SIM slot.
 */
final class GetActivateInfoTask extends ActivateServiceFuture {
    private int simIndex;

    GetActivateInfoTask(ActivateManager manager, int simIndex) {
        super(manager);
        this.simIndex = simIndex;
    }

    @Override
    protected final void doActivate() throws RemoteException {
        getService().requestInfo(this.simIndex, getCallback());
    }
}
