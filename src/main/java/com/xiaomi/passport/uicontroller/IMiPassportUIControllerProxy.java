/*
 * Client side of IMiPassportUIController: each call is packed into a Parcel, sent through the
 * remote IBinder, and the reply Parcel is turned back into a result. Every method writes the
 * interface token, then, for a Parcelable argument, a 1 or 0 flag telling whether the argument
 * follows; it then transacts with its fixed code, waits for the reply, rethrows any exception the
 * service wrote, and for methods with a result reads another 1 or 0 flag before building it. Both
 * Parcels come from the pool and are recycled in finally, so they go back even when the call
 * throws.
 */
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

final class IMiPassportUIControllerProxy implements IMiPassportUIController { 
	private IBinder remote;
	
	IMiPassportUIControllerProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return this.remote;
	}
	
	@Override
	public MiLoginResult loginWithPassword(PasswordLoginParams params)
			throws RemoteException {
		MiLoginResult result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			// The service's enforceInterface checks this token against the same DESCRIPTOR before
			// reading anything else.
			data.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (params != null) {
				data.writeInt(1);
				params.writeToParcel(data, 0);
			}
			else {
				data.writeInt(0);
			}
			// Flags 0 make this a synchronous call: transact blocks until the service has written
			// the reply.
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			// Rethrows an exception that the service side recorded in the reply, before any result
			// data is read.
			reply.readException();
			// A 0 flag means the service method returned null.
			if (0 != reply.readInt()) {
				result = MiLoginResult.CREATOR.createFromParcel(reply);
			} else {
				result = null;			
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public MiLoginResult loginWithNotification(NotificationLoginEndParams params)
			throws RemoteException {
		MiLoginResult result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (params != null) {
				data.writeInt(1);
				params.writeToParcel(data, 0);
			}
			else {
				data.writeInt(0);
			}
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
			reply.readException();
			if (0 != reply.readInt()) {
				result = MiLoginResult.CREATOR.createFromParcel(reply);
			} else {
				result = null;			
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public MiLoginResult loginStep2(Step2LoginParams params) throws RemoteException {
		MiLoginResult result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (params != null) {
				data.writeInt(1);
				params.writeToParcel(data, 0);
			}
			else {
				data.writeInt(0);
			}
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
			reply.readException();
			if (0 != reply.readInt()) {
				result = MiLoginResult.CREATOR.createFromParcel(reply);
			} else {
				result = null;			
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void saveAccount(AccountInfo accountInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			if (accountInfo != null) {
				data.writeInt(1);
				accountInfo.writeToParcel(data, 0);
			}
			else {
				data.writeInt(0);
			}
			// No result is returned, but the reply is still read so that an exception from the
			// service reaches the caller.
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public NotificationAuthResult authNotification(String notificationUrl)
			throws RemoteException {
		NotificationAuthResult _ret;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken(IMiPassportUIControllerStub.DESCRIPTOR);
			// A String needs no presence flag because writeString can carry null directly.
			data.writeString(notificationUrl);
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 4, data, reply, 0);
			reply.readException();
			if (0 != reply.readInt()) {
				_ret = NotificationAuthResult.CREATOR.createFromParcel(reply);
			} else {
				_ret = null;			
			}
		
		} finally {
			reply.recycle();
			data.recycle();
		}
		
		return _ret;
	}

}
