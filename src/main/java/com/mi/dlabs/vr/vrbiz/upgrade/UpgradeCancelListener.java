/*
 * When the checking dialog is cancelled, cancels the running check task with interruption and
 * clears the manager's checking flag.
 */
package com.mi.dlabs.vr.vrbiz.upgrade;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnCancelListener {

	private UpgradeCheckTask task;

	UpgradeCancelListener(UpgradeCheckTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		if (task.selfTask != null) {
			task.selfTask .cancel(true/*mayInterruptIfRunning*/);
		}

		// finishChecking ignores its argument and only resets checkingUpgrade.
		task .upgradeManager.finishChecking(false);
	}
}
