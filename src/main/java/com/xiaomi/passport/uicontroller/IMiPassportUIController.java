/*
 * Binder interface for password, notification and second-step login, for saving an account, and
 * for authNotification, which takes a notification URL. IMiPassportUIControllerStub serves it and
 * IMiPassportUIControllerProxy calls it; both number the methods in declared order as
 * FIRST_CALL_TRANSACTION plus 0 to 4, so reordering must change both sides. Each method throws
 * RemoteException when the binder call fails.
 */
package com.xiaomi.passport.uicontroller;

import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MiLoginResult;
import com.xiaomi.accountsdk.account.data.NotificationAuthResult;
import com.xiaomi.accountsdk.account.data.NotificationLoginEndParams;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;

public interface IMiPassportUIController extends IInterface {

	public MiLoginResult loginWithPassword(PasswordLoginParams parmsdata) throws RemoteException;
	public MiLoginResult loginWithNotification(NotificationLoginEndParams parmsdata) throws RemoteException;
	public MiLoginResult loginStep2(Step2LoginParams parmsdata) throws RemoteException;
	public void saveAccount(AccountInfo parmsdata) throws RemoteException;
	public NotificationAuthResult authNotification(String parmsdata) throws RemoteException;

}
