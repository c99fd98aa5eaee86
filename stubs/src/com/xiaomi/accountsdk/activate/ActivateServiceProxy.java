// Stand-in for the account SDK's binder proxy com.xiaomi.accountsdk.activate.ActivateServiceProxy (no registry serves the SDK).
package com.xiaomi.accountsdk.activate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calling side of {@link IActivateService}: writes each call in the order ActivateServiceStub
 * reads it, under the transaction codes 1 to 9 that the stub assigns.
 */
final class ActivateServiceProxy implements IActivateService {
    private static final String DESCRIPTOR = "com.xiaomi.accountsdk.activate.IActivateService";
    private final IBinder remote;

    ActivateServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void activate(int simIndex, int activateType, String userId, String serviceToken,
            ActivateCallback callback, int featureIndices, boolean force) throws RemoteException {
        Parcel data = start();
        data.writeInt(simIndex);
        data.writeInt(activateType);
        data.writeString(userId);
        data.writeString(serviceToken);
        data.writeStrongBinder(binderOf(callback));
        data.writeInt(featureIndices);
        data.writeInt(force ? 1 : 0);
        send(1, data);
    }

    @Override
    public void requestInfo(int simIndex, ActivateCallback callback) throws RemoteException {
        sendWithCallback(2, simIndex, callback);
    }

    @Override
    public void queryFeature(int simIndex, String feature, ActivateCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeInt(simIndex);
        data.writeString(feature);
        data.writeStrongBinder(binderOf(callback));
        send(3, data);
    }

    @Override
    public void getState(int simIndex, ActivateCallback callback) throws RemoteException {
        sendWithCallback(4, simIndex, callback);
    }

    @Override
    public void getFeatures(int simIndex, ActivateCallback callback) throws RemoteException {
        sendWithCallback(5, simIndex, callback);
    }

    @Override
    public void getSimInfo(int simIndex, ActivateCallback callback) throws RemoteException {
        sendWithCallback(6, simIndex, callback);
    }

    @Override
    public void deactivate(int simIndex) throws RemoteException {
        Parcel data = start();
        data.writeInt(simIndex);
        send(7, data);
    }

    @Override
    public void sync(int simIndex) throws RemoteException {
        Parcel data = start();
        data.writeInt(simIndex);
        send(8, data);
    }

    @Override
    public void notifyChanged(int simIndex, ActivateCallback callback) throws RemoteException {
        sendWithCallback(9, simIndex, callback);
    }

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private static IBinder binderOf(ActivateCallback callback) {
        return callback != null ? callback.asBinder() : null;
    }

    private void sendWithCallback(int code, int simIndex, ActivateCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeInt(simIndex);
        data.writeStrongBinder(binderOf(callback));
        send(code, data);
    }

    private void send(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
