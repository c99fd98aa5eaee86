/*
 * One activation request: the sim index, activate type, user id, token, feature indices and force
 * flag are stored at construction, and once the service connects they are all sent in a single
 * activate call with the shared callback, whose answer completes the future.
 */
package com.xiaomi.accountsdk.activate;

import android.os.RemoteException;

final class ActivateSimTask extends ActivateServiceFuture {
    private int activateType;
    private boolean forceActivate;
    private int featureIndices;
    private String serviceToken;
    private int simIndex;
    private String userId;

    ActivateSimTask(ActivateManager manager, int simIndex, int activateType, String userId, String serviceToken, int featureIndices, boolean forceActivate) {
        super(manager);
        this.simIndex = simIndex;
        this.activateType = activateType;
        this.userId = userId;
        this.serviceToken = serviceToken;
        this.featureIndices = featureIndices;
        this.forceActivate = forceActivate;
    }

    @Override
    protected final void doActivate() throws RemoteException {
        getService().activate(this.simIndex, this.activateType, this.userId, this.serviceToken, getCallback(), this.featureIndices, this.forceActivate);
    }
}
