/*
 * Client-side proxy for the installer service. installPackage writes the service token, the
 * package name and the callback's binder, or null when there is no callback, in that order. It
 * then sends transaction 1 as a two-way call and rethrows any remote exception, and the callback
 * binder lets the service call back into this process. Parcels are recycled in finally.
 */
package com.xiaomi.install.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class InstallServiceProxy implements IInstallService {
	private IBinder binder;

	InstallServiceProxy(IBinder ibinder) {
		binder = ibinder;
	}

	public final IBinder asBinder() {
		return binder;
	}

	public final void installPackage(String packageName, IInstallCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.xiaomi.gamecenter.for3thd.IForMiliao");
			data.writeString(packageName);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			binder.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}
}
