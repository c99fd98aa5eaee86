/*
 * Sends onInstallResult to a callback living behind a Binder: it writes the callback's interface
 * token and the result code, sends transaction 1 as a two-way call and rethrows any exception the
 * other side wrote into the reply. Both parcels are recycled in finally, even when transact or
 * readException throws.
 */
package com.xiaomi.install.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class InstallCallbackProxy implements IInstallCallback {
	private IBinder binder;

	InstallCallbackProxy(IBinder ibinder) {
		binder = ibinder;
	}

	public final IBinder asBinder() {
		return binder;
	}

	public final void onInstallResult(int resultCode) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.xiaomi.gamecenter.for3thd.IInstallCallback");
			data.writeInt(resultCode);
			binder.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}
}
