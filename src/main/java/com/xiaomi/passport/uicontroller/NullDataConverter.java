/*
 * Drops whatever model data arrives and always gives the callback null.
 */
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.task.UiTaskCallback;

public final class NullDataConverter extends UiDataConverter{

  public NullDataConverter(UiTaskCallback callback) {
     super(callback);
   }

	@Override
	protected final Object convertToUiData(Object modelData) {
		return null;
	}
}
