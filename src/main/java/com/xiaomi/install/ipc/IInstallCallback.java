/*
 * Binder interface the installer calls with one integer result per install request.
 */
package com.xiaomi.install.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInstallCallback extends IInterface {
	void onInstallResult(int result) throws RemoteException;
}
