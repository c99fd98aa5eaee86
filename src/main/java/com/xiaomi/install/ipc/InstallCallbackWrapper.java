/*
 * Adapts the Binder install callback to a plain IInstallListener, so listeners see no Binder
 * types; with a null listener the result is dropped.
 */
package com.xiaomi.install.ipc;

final class InstallCallbackWrapper extends InstallCallbackStub {
	private IInstallListener listener;

	public InstallCallbackWrapper(InstallClient client, IInstallListener listener) {
		this.listener = listener;
	}

	public final void onInstallResult(int resultCode) {
		if (listener != null) {
			listener.onInstallResult(resultCode);
		}
	}
}
