package com.xiaomi.passport.uicontroller;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MiLoginResult;
import com.xiaomi.accountsdk.account.data.NotificationAuthResult;
import com.xiaomi.accountsdk.account.data.NotificationLoginEndParams;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;

/**
 * Client side of the binder calls. Each method writes the token, a null flag and the argument in
 * the order the stub reads them.
 */
final class IMiPassportUIControllerProxy implements IMiPassportUIController { 
	private IBinder remote;
	
	IMiPassportUIControllerProxy(IBinder paramIBinder) {
		this.remote = paramIBinder;
	}
	
	@Override
	public IBinder asBinder() {
		return this.remote;
	}
	
	@Override
	public MiLoginResult loginWithPassword(PasswordLoginParams paramPasswordLoginParams)
			throws RemoteException {
		MiLoginResult localAccountInfo;
		// Both parcels come from the shared pool and are returned in finally, even when transact
		// or readException throws.
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		
		try {
			localParcel1.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (paramPasswordLoginParams != null) {
				localParcel1.writeInt(1);
				paramPasswordLoginParams.writeToParcel(localParcel1, 0);
			}
			else {
				localParcel1.writeInt(0);
			}
			// Flags 0 makes this a two-way call that blocks until the remote side has written the
			// reply.
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, localParcel1, localParcel2, 0);
			// Rethrows an exception the remote side wrote into the reply before any result is
			// read.
			localParcel2.readException();
			// A zero flag means the remote returned null, and no parcelable follows.
			if (0 != localParcel2.readInt()) {
				localAccountInfo = MiLoginResult.CREATOR.createFromParcel(localParcel2);
			} else {
				localAccountInfo = null;			
			}
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
		return localAccountInfo;
	}

	@Override
	public MiLoginResult loginWithNotification(NotificationLoginEndParams paramNotificationLoginEndParams)
			throws RemoteException {
		MiLoginResult localAccountInfo;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		
		try {
			localParcel1.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (paramNotificationLoginEndParams != null) {
				localParcel1.writeInt(1);
				paramNotificationLoginEndParams.writeToParcel(localParcel1, 0);
			}
			else {
				localParcel1.writeInt(0);
			}
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, localParcel1, localParcel2, 0);
			localParcel2.readException();
			if (0 != localParcel2.readInt()) {
				localAccountInfo = MiLoginResult.CREATOR.createFromParcel(localParcel2);
			} else {
				localAccountInfo = null;			
			}
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
		return localAccountInfo;
	}

	@Override
	public MiLoginResult loginStep2(Step2LoginParams paramStep2LoginParams) throws RemoteException {
		MiLoginResult localAccountInfo;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		
		try {
			localParcel1.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (paramStep2LoginParams != null) {
				localParcel1.writeInt(1);
				paramStep2LoginParams.writeToParcel(localParcel1, 0);
			}
			else {
				localParcel1.writeInt(0);
			}
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, localParcel1, localParcel2, 0);
			localParcel2.readException();
			if (0 != localParcel2.readInt()) {
				localAccountInfo = MiLoginResult.CREATOR.createFromParcel(localParcel2);
			} else {
				localAccountInfo = null;			
			}
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
		return localAccountInfo;
	}

	@Override
	public void saveAccount(AccountInfo paramAccountInfo) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		
		try {
			localParcel1.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (paramAccountInfo != null) {
				localParcel1.writeInt(1);
				paramAccountInfo.writeToParcel(localParcel1, 0);
			}
			else {
				localParcel1.writeInt(0);
			}
			// The reply holds only the exception marker, so nothing is read after readException.
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 3, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public NotificationAuthResult authNotification(String notificationUrl)
			throws RemoteException {
		NotificationAuthResult _ret;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		
		try {
			localParcel1.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			// No null flag here; writeString itself records null, matching the stub's readString.
			localParcel1.writeString(notificationUrl);
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 4, localParcel1, localParcel2, 0);
			localParcel2.readException();
			if (0 != localParcel2.readInt()) {
				_ret = NotificationAuthResult.CREATOR.createFromParcel(localParcel2);
			} else {
				_ret = null;			
			}
		
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
		
		return _ret;
	}

}
