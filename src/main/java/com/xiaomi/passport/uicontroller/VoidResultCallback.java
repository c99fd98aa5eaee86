/*
 * onResult ignores the finished task and just calls onSuccess, for results that carry no data to
 * read.
 */
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.task.UiTask;
import com.xiaomi.accountsdk.task.UiTaskCallback;

public abstract class VoidResultCallback implements UiTaskCallback {

	@Override
	public final void onResult(UiTask task) {
		onSuccess();
	}
	protected abstract void onSuccess();
}
