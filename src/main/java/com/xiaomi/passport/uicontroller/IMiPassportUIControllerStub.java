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
	 * The token is written by the proxy and checked in onTransact; both sides must use the same
	 * string.
	 */
	static final String DESCRIPTOR = "com.xiaomi.passport.uicontroller.IMiPassportUIControllerService";
	/**
	 * Each code must equal the literal offset the proxy passes to transact for the same method.
	 */
	private static final int TRANSACTION_loginWithPassword = IBinder.FIRST_CALL_TRANSACTION;
	private static final int TRANSACTION_loginWithNotification = IBinder.FIRST_CALL_TRANSACTION + 1;
	private static final int TRANSACTION_loginStep2 = IBinder.FIRST_CALL_TRANSACTION + 2;
	private static final int TRANSACTION_saveAccount = IBinder.FIRST_CALL_TRANSACTION + 3;
	private static final int TRANSACTION_authNotification = IBinder.FIRST_CALL_TRANSACTION + 4;

	public IMiPassportUIControllerStub() {
		this.attachInterface(this, DESCRIPTOR);
	}
	/**
	 * In the same process the local object is returned directly with no marshalling; otherwise
	 * calls go through a proxy. A null binder gives null.
	 */
	public static IMiPassportUIController asInterface(IBinder paramIBinder) {
		if (paramIBinder == null){
			return null;
		}
		IInterface localIInterface = paramIBinder.queryLocalInterface(DESCRIPTOR);
		if ((localIInterface != null) && ((localIInterface instanceof IMiPassportUIController))){
			return (IMiPassportUIController)localIInterface;
		}
		return new IMiPassportUIControllerProxy(paramIBinder);
	}

	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int paramInt1, Parcel paramParcel1,
			Parcel paramParcel2, int paramInt2) throws RemoteException {
		MiLoginResult _arg0;
		switch (paramInt1) {
		// Answers the framework's interface query with the descriptor.
		case INTERFACE_TRANSACTION:
			paramParcel2.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_loginWithPassword:
			// Throws SecurityException when the caller's token differs from DESCRIPTOR.
			paramParcel1.enforceInterface(DESCRIPTOR);
			PasswordLoginParams _arg0_pswd;
			// Reads must mirror the proxy's writes: an int flag, 0 meaning null, then the
			// parcelable only when the flag is nonzero.
			if (paramParcel1.readInt() != 0) {
				_arg0_pswd = PasswordLoginParams.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				_arg0_pswd = null;
			}
			_arg0 = this.loginWithPassword(_arg0_pswd);
			// The no-exception marker goes first because the proxy calls readException before
			// reading the result flag.
			paramParcel2.writeNoException();
			if (_arg0 != null) {
				paramParcel2.writeInt(1);
				_arg0.writeToParcel(paramParcel2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				paramParcel2.writeInt(0);
			}
			return true;
		case TRANSACTION_loginWithNotification:
			paramParcel1.enforceInterface(DESCRIPTOR);
			NotificationLoginEndParams _arg0_notif;
			if (paramParcel1.readInt() != 0) {
				_arg0_notif = NotificationLoginEndParams.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				_arg0_notif = null;
			}
			_arg0 = this.loginWithNotification(_arg0_notif);
			paramParcel2.writeNoException();
			if (_arg0 != null) {
				paramParcel2.writeInt(1);
				_arg0.writeToParcel(paramParcel2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				paramParcel2.writeInt(0);
			}
			return true;
		case TRANSACTION_loginStep2:
			paramParcel1.enforceInterface(DESCRIPTOR);
			Step2LoginParams _arg0_2;
			if (paramParcel1.readInt() != 0) {
				_arg0_2 = Step2LoginParams.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				_arg0_2 = null;
			}
			_arg0 = this.loginStep2(_arg0_2);
			paramParcel2.writeNoException();
			if (_arg0 != null) {
				paramParcel2.writeInt(1);
				_arg0.writeToParcel(paramParcel2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				paramParcel2.writeInt(0);
			}
			return true;
		case TRANSACTION_saveAccount:
			paramParcel1.enforceInterface(DESCRIPTOR);
			AccountInfo _arg0_save;
			if (paramParcel1.readInt() != 0) {
				_arg0_save = AccountInfo.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				_arg0_save = null;
			}
			this.saveAccount(_arg0_save);
	        // No result flag follows, since the proxy reads only the exception marker for
	        // saveAccount.
	        paramParcel2.writeNoException();
			return true;
		case TRANSACTION_authNotification:
			paramParcel1.enforceInterface(DESCRIPTOR);
			// Passed as a raw string with no flag, so a null string reaches authNotification as
			// null.
			String _str = paramParcel1.readString();
			NotificationAuthResult _ret = this.authNotification(_str);
			paramParcel2.writeNoException();
			if (_ret != null) {
				paramParcel2.writeInt(1);
				_ret.writeToParcel(paramParcel2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				paramParcel2.writeInt(0);
			}
			return true;
		default:
			break;
		}
		// Codes not listed above go to Binder's default handling.
		return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
	}

	
}
