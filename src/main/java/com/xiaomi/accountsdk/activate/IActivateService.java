package com.xiaomi.accountsdk.activate;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the activate service. Methods taking an ActivateCallback report their
 * results asynchronously through it, not through the return value.
 */
public interface IActivateService extends IInterface {
    void activate(int simIndex, int activateType, String userId, String serviceToken, ActivateCallback activateCallback, int featureIndices, boolean forceActivate) throws RemoteException;

    void deactivate(int i) throws RemoteException;

    void getFeatures(int i, ActivateCallback activateCallback) throws RemoteException;

    void getSimInfo(int i, ActivateCallback activateCallback) throws RemoteException;

    void getState(int i, ActivateCallback activateCallback) throws RemoteException;

    void notifyChanged(int i, ActivateCallback activateCallback) throws RemoteException;

    void queryFeature(int i, String str, ActivateCallback activateCallback) throws RemoteException;

    void requestInfo(int simIndex, ActivateCallback activateCallback) throws RemoteException;

    void sync(int i) throws RemoteException;
}
