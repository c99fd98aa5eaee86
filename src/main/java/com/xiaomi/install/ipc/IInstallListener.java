/*
 * Plain in-process listener for the install result; InstallCallbackWrapper forwards to it.
 */
package com.xiaomi.install.ipc;

public interface IInstallListener {
	void onInstallResult(int result);
}
