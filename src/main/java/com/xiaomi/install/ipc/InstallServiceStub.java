/*
 * Receiving side of the installer service, plus the static asInterface that clients use to turn a
 * binder into an IInstallService. asInterface returns null for a null binder, the local object
 * when the binder lives in this process under the service descriptor, and an InstallServiceProxy
 * otherwise. For transaction 1, onTransact checks the token and reads the package name, then the
 * callback binder, in the order InstallServiceProxy writes them. It wraps that binder the same way
 * asInterface does and calls installPackage.
 */
package com.xiaomi.install.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallServiceStub extends Binder implements
		IInstallService {
	public static IInstallService asInterface(IBinder ibinder) {
		if (ibinder == null) {
			return null;
		}
		IInterface iinterface = ibinder
				.queryLocalInterface("com.xiaomi.gamecenter.for3thd.IForMiliao");
		// A same-process binder is used directly, with no parcel marshalling.
		if (iinterface != null && (iinterface instanceof IInstallService)) {
			return (IInstallService) iinterface;
		} else {
			return new InstallServiceProxy(ibinder);
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean result = false;
		switch (code) {
		case 1598968902:
			reply.writeString("com.xiaomi.gamecenter.for3thd.IForMiliao");
			result = true;
			break;
		case 1: {
			data.enforceInterface("com.xiaomi.gamecenter.for3thd.IForMiliao");
			String packageName = data.readString();
			IBinder ibinder = data.readStrongBinder();
			IInstallCallback callback;
			// A null binder means the caller sent no callback, so installPackage receives null.
			if (ibinder == null) {
				callback = null;
			} else {
				IInterface iinterface = ibinder
						.queryLocalInterface("com.xiaomi.gamecenter.for3thd.IInstallCallback");
				callback = iinterface != null && iinterface instanceof IInstallCallback ? (IInstallCallback) iinterface
						: new InstallCallbackProxy(ibinder);
			}
			installPackage(packageName, callback);
			reply.writeNoException();
			result = true;
			break;
		}
		default:
			result = super.onTransact(code, data, reply, flags);
		}
		return result;
	}
}
