/*
 * Runs one install request off the calling thread, since it may block for several seconds. If the
 * client has no service yet, it binds, reusing one connection object across requests, and polls
 * client.service until InstallServiceConnection fills it or the wait runs out. It then calls
 * installPackage with a wrapped listener, and a missing service or any throwable from the call is
 * reported as -2147483648. Once bound, client.service stays set, so later requests skip the bind
 * and the wait.
 */
package com.xiaomi.install.ipc;

import android.content.Intent;

final class InstallThread extends Thread {
	private final IInstallListener listener;
	private final String packageName;
	private InstallClient client;

	InstallThread(InstallClient client, IInstallListener listener, String packageName) {
		this.client = client;
		this.listener = listener;
		this.packageName = packageName;
	}

	public final void run() {
		if (client.service == null) {
			if (client.connection == null) {
				client.connection = new InstallServiceConnection(client);
			}
			Intent intent = new Intent("com.xiaomi.gamecenter.for3thd.install");
			intent.setPackage("com.xiaomi.gamecenter");
			client.context.bindService(intent, client.connection, 1);
			// wait up to 6 seconds for the service connection
			for (int i = 0; i < 30; i++) {
				try {
					// An interrupt is logged and the loop carries on, so it does not end the wait
					// early.
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (client.service != null) {
					break;
				}
			}
		}
		if (client.service == null && listener != null) {
			listener.onInstallResult(-2147483648);
		} else {
			try {
				// Without a listener no callback binder is passed, and the remote side gets null.
				client.service.installPackage(packageName, listener == null ? null : new InstallCallbackWrapper(client, listener));
			} catch (Throwable e) {
				e.printStackTrace();
				if (listener != null) {
					// A failed call reports the same value as a missing service, so the listener
					// cannot tell the two apart.
					listener.onInstallResult(-2147483648);
				}
			}
		}
	}
}
