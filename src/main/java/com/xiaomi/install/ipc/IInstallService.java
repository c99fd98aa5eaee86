/*
 * Binder interface asking the remote installer to install a package and report back through a
 * callback.
 */
package com.xiaomi.install.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInstallService extends IInterface {
	void installPackage(String packageName, IInstallCallback callback) throws RemoteException;
}
