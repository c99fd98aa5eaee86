/*
 * Receiving side of the install callback, completed by a subclass that implements onInstallResult.
 * The constructor attaches this object under the callback descriptor, so a lookup by that
 * descriptor in the same process returns it directly. onTransact answers the descriptor query with
 * that string and turns transaction 1 into one onInstallResult call; token and code must match
 * what InstallCallbackProxy writes.
 */
package com.xiaomi.install.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallCallbackStub extends Binder implements IInstallCallback {

	public InstallCallbackStub() {
		attachInterface(this,"com.xiaomi.gamecenter.for3thd.IInstallCallback");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean result = false;
		switch (code) {
		case 1598968902:
			reply.writeString("com.xiaomi.gamecenter.for3thd.IInstallCallback");
			result = true;
			break;
		case 1:
			// Throws before reading any data when the parcel was written for another interface.
			data.enforceInterface("com.xiaomi.gamecenter.for3thd.IInstallCallback");
			int resultCode = data.readInt();
			onInstallResult(resultCode);
			reply.writeNoException();
			result = true;
			break;
		default:
			// Unknown codes fall through to Binder's default handling.
			result = super.onTransact(code, data, reply, flags);
		}
		return result;
	}
}
