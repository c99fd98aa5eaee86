/*
 * Entry point for asking an external installer service to install a package. isServiceAvailable
 * checks whether the service Intent resolves in the named package. install reports -2147483648,
 * the int minimum, to the listener at once when it does not, and otherwise starts an InstallThread
 * that binds and makes the call. The connection and service fields are shared with InstallThread
 * and InstallServiceConnection, which fill them in.
 */
package com.xiaomi.install.ipc;

import android.content.Context;
import android.content.Intent;

public final class InstallClient {
	Context context;
	InstallServiceConnection connection;
	IInstallService service;

	public InstallClient(Context context) {
		// Keeping the application context means the client holds no reference to a caller's
		// Activity.
		this.context = context.getApplicationContext();
	}

	public final boolean isServiceAvailable() {
		boolean result = false;
		if (context != null) {
			Intent intent = new Intent("com.xiaomi.gamecenter.for3thd.install");
			intent.setPackage("com.xiaomi.gamecenter");
			if (context.getPackageManager().resolveService(intent, 0) != null) {
				result = true;
			}
		}
		return result;
	}

	public final void install(final String packageName, IInstallListener listener) {
		if (!isServiceAvailable()) {
			listener.onInstallResult(-2147483648);
		} else {
			if (context != null) {
				new InstallThread(this, listener, packageName).start();
			}
		}
	}
}
