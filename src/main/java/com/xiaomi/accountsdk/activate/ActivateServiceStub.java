/*
 * Server-side Binder base for IActivateService in the standard AIDL pattern. asInterface gives
 * callers either the local object or a proxy over the binder. onTransact unpacks each incoming
 * transaction by its code, reads the arguments in the order the proxy wrote them and calls the
 * matching interface method on the implementing subclass.
 */
package com.xiaomi.accountsdk.activate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ActivateServiceStub extends Binder implements IActivateService {
    public static IActivateService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // When the binder lives in this process the same object is returned and no parceling
        // happens; otherwise a proxy is created.
        IInterface iin = binder.queryLocalInterface("com.xiaomi.accountsdk.activate.IActivateService");
        if (iin == null || !(iin instanceof IActivateService)) {
            return new ActivateServiceProxy(binder);
        }
        return (IActivateService) iin;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        switch (code) {
            case 1:
                // Each handled code first checks the interface token written by the caller,
                // rejecting parcels meant for another interface.
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                // Reads must match the write order exactly: sim index, activate type, user id,
                // token, callback binder, feature indices, then an int where any nonzero value
                // means forced activation.
                activate(data.readInt(), data.readInt(), data.readString(), data.readString(), ActivateCallbackStub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt() != 0);
                // Results travel back through the callback, so the reply carries only the
                // no-exception marker.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                requestInfo(data.readInt(), ActivateCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                queryFeature(data.readInt(), data.readString(), ActivateCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                getState(data.readInt(), ActivateCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                getFeatures(data.readInt(), ActivateCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                getSimInfo(data.readInt(), ActivateCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                deactivate(data.readInt());
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                sync(data.readInt());
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.xiaomi.accountsdk.activate.IActivateService");
                notifyChanged(data.readInt(), ActivateCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // Binder's INTERFACE_TRANSACTION code: the reply holds the descriptor so a client can
            // check which interface it reached.
            case 1598968902:
                reply.writeString("com.xiaomi.accountsdk.activate.IActivateService");
                return true;
            default:
                // Unknown codes get Binder's default handling.
                _result = super.onTransact(code, data, reply, flags);
                break;
        }
        return _result;
    }
}
