/*
 * Service side of IMiPassportUIController: a subclass implements the five methods, and onTransact
 * decodes each incoming Parcel, calls the matching method and writes the result in the format the
 * proxy reads. asInterface is the entry point for callers; it returns the object itself when the
 * binder lives in the same process and wraps the binder in a proxy otherwise. The transaction
 * codes and the 1 or 0 presence flags must match the proxy exactly, or arguments and results would
 * be read at the wrong positions.
 */
package com.xiaomi.passport.uicontroller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MiLoginResult;
import com.xiaomi.accountsdk.account.data.NotificationAuthResult;
import com.xiaomi.accountsdk.account.data.NotificationLoginEndParams;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;

public abstract class IMiPassportUIControllerStub extends Binder implements
		IMiPassportUIController {
	/**
	 * Shared with the proxy as the interface token; the stub registers under it, and
	 * enforceInterface checks incoming calls against it.
	 */
	static final String DESCRIPTOR = "com.xiaomi.passport.uicontroller.IMiPassportUIControllerService";
	/**
	 * The codes follow the interface's method order, the same numbers the proxy passes to
	 * transact.
	 */
	private static final int TRANSACTION_loginWithPassword = IBinder.FIRST_CALL_TRANSACTION;
	private static final int TRANSACTION_loginWithNotification = IBinder.FIRST_CALL_TRANSACTION + 1;
	private static final int TRANSACTION_loginStep2 = IBinder.FIRST_CALL_TRANSACTION + 2;
	private static final int TRANSACTION_saveAccount = IBinder.FIRST_CALL_TRANSACTION + 3;
	private static final int TRANSACTION_authNotification = IBinder.FIRST_CALL_TRANSACTION + 4;

	public IMiPassportUIControllerStub() {
		// Registering this object lets queryLocalInterface on the same binder return it, which
		// asInterface relies on.
		this.attachInterface(this, DESCRIPTOR);
	}
	public static IMiPassportUIController asInterface(IBinder binder) {
		if (binder == null){
			return null;
		}
		// In the same process this finds the attached stub, so calls reach it directly with no
		// parceling; for a remote binder it returns null and a proxy is built.
		IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
		if ((localInterface != null) && ((localInterface instanceof IMiPassportUIController))){
			return (IMiPassportUIController)localInterface;
		}
		return new IMiPassportUIControllerProxy(binder);
	}

	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		MiLoginResult loginResult;
		switch (code) {
		// Answers the framework's descriptor query with this interface's name.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_loginWithPassword:
			// Throws SecurityException when the caller's token is not DESCRIPTOR, so a call meant
			// for another interface is rejected before its data is read.
			data.enforceInterface(DESCRIPTOR);
			PasswordLoginParams passwordParams;
			if (data.readInt() != 0) {
				passwordParams = PasswordLoginParams.CREATOR
						.createFromParcel(data);
			} else {
				passwordParams = null;
			}
			loginResult = this.loginWithPassword(passwordParams);
			// Written before the result so the proxy's readException finds no exception and goes
			// on to the flag.
			reply.writeNoException();
			if (loginResult != null) {
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which lets it
				// release resources once it is written.
				loginResult.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		case TRANSACTION_loginWithNotification:
			data.enforceInterface(DESCRIPTOR);
			NotificationLoginEndParams notificationParams;
			if (data.readInt() != 0) {
				notificationParams = NotificationLoginEndParams.CREATOR
						.createFromParcel(data);
			} else {
				notificationParams = null;
			}
			loginResult = this.loginWithNotification(notificationParams);
			reply.writeNoException();
			if (loginResult != null) {
				reply.writeInt(1);
				loginResult.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		case TRANSACTION_loginStep2:
			data.enforceInterface(DESCRIPTOR);
			Step2LoginParams step2Params;
			if (data.readInt() != 0) {
				step2Params = Step2LoginParams.CREATOR
						.createFromParcel(data);
			} else {
				step2Params = null;
			}
			loginResult = this.loginStep2(step2Params);
			reply.writeNoException();
			if (loginResult != null) {
				reply.writeInt(1);
				loginResult.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		case TRANSACTION_saveAccount:
			data.enforceInterface(DESCRIPTOR);
			AccountInfo accountInfo;
			if (data.readInt() != 0) {
				accountInfo = AccountInfo.CREATOR
						.createFromParcel(data);
			} else {
				accountInfo = null;
			}
			this.saveAccount(accountInfo);
	        reply.writeNoException();
			return true;
		case TRANSACTION_authNotification:
			data.enforceInterface(DESCRIPTOR);
			// Read as a plain String with no flag, matching the proxy's writeString.
			String notificationUrl = data.readString();
			NotificationAuthResult _ret = this.authNotification(notificationUrl);
			reply.writeNoException();
			if (_ret != null) {
				reply.writeInt(1);
				_ret.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		default:
			break;
		}
		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	
}
