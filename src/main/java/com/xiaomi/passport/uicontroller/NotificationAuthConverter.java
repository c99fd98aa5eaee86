/*
 * Passes the model data through unchanged, cast to NotificationAuthResult, so the callback
 * receives the service result itself; model data of another type fails with ClassCastException.
 */
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.data.NotificationAuthResult;
import com.xiaomi.accountsdk.task.UiTaskCallback;

public final class NotificationAuthConverter extends UiDataConverter{

  public NotificationAuthConverter(UiTaskCallback callback) {
     super(callback);
   }

	@Override
	 protected final Object convertToUiData(Object modelData) {
		return (NotificationAuthResult) modelData;
	  }

}
