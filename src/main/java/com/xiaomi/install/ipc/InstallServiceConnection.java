/*
 * Hands the bound installer to its InstallClient: on connect it turns the binder into an
 * IInstallService and stores it in client.service, and on disconnect it clears that field.
 * InstallThread polls the same field to learn when binding has finished.
 */
package com.xiaomi.install.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class InstallServiceConnection implements ServiceConnection {
	private InstallClient client;

	public InstallServiceConnection(InstallClient client) {
		this.client = client;
	}

	public final void onServiceConnected(ComponentName componentName, IBinder ibinder) {
		client.service = InstallServiceStub.asInterface(ibinder);
	}

	public final void onServiceDisconnected(ComponentName componentName) {
		client.service = null;
	}
}
