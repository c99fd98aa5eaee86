/*
 * Finishes a password login on the async thread by waiting on a passport future that the caller
 * created earlier. The outcome goes to a LoginCallback: success when account info arrives, a
 * step-two request when verification is needed, or a captcha, notification or failure message. On
 * success the account is registered with the passport controller and saved through
 * VRAccountManager as a non-system account. Failures are sorted by rethrowing the future's cause
 * through tokenFuture.a and catching each account SDK exception type, with each type mapped to its
 * own localized message.
 */
package com.mi.dlabs.vr.vrbiz.account;

import android.content.Context;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.account.exception.NeedVerificationException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.uicontroller.o;

import java.util.concurrent.ExecutionException;

final class LocalAccountLoginTask extends DelayedWeakTask {

    /**
     * Owner of the saved login state; saveLoginAccount is called back on it after a successful
     * login.
     */
    private VRAccountManager accountManager;
    /**
     * Future created by the passport controller for the password login; get() blocks until the
     * login finishes.
     */
    private com.xiaomi.passport.d.k tokenFuture;
    private Context context;
    /**
     * May be null; each branch below checks it before reporting, so a null callback still saves
     * the account on success.
     */
    private LoginCallback callback;

    LocalAccountLoginTask(VRAccountManager manager,
                          com.xiaomi.passport.d.k tokenFuture,
                          Context context,
                          LoginCallback callback) {
        accountManager = manager;
        this.tokenFuture = tokenFuture;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Runs on the ScreenInfo async thread, so blocking on the future here does not hold up the
     * poster.
     */
    @Override
    public void onExecute(Object target) {
        AccountInfo accountInfo = null;
        ExecutionException ex = null;
        try
        {
            // Blocks until the passport request completes or fails.
            accountInfo = tokenFuture.get();
        } catch(InterruptedException ex1) {
            // An interrupt leaves both accountInfo and ex null, so control falls into the
            // null-info branch below and reports the server-error text.
            accountInfo = null;
            Logger2.error("VRAccountManager async login local account - future get exception", ex1);
        } catch(ExecutionException ex1) {
            ex = ex1;
        }

        if (ex == null) {
            if (accountInfo != null) {
                Logger2.info("VRAccountManager  async login by local account - successful");

                // The saved account id, service token and security are read from the a(), d() and
                // f() accessors of the returned info; false marks the account as local rather than
                // system.
                if (accountInfo != null)
                {
                    // Registers the account with the passport controller before it is saved
                    // locally; EmptyCallbackTask is only given the manager.
                    EmptyCallbackTask callback = new EmptyCallbackTask(accountManager);
                    o.a(context).a(accountInfo, callback);
                    accountManager.saveLoginAccount(accountInfo.a(), accountInfo.d(), accountInfo.f(), false);
                }

                // Success is reported after saveLoginAccount, so currentAccount is already updated
                // when onLoginSuccess runs.
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            } else {
                Logger2.info("VRAccountManager  async login by local account - failed, account info is null");
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_error_text));
                }
            }
        } else {
            try {
                // The exception thrown by a(ex) selects the failure message. If a(ex) returns
                // without throwing, the failure is reported as a server error.
                tokenFuture.a(ex);
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_error_text));
                }
            } catch(InvalidCredentialException ex1) {
                // An invalid credential with a captcha URL means the server wants a captcha;
                // without one it is treated as a wrong password.
                if (ex1.getCaptchaUrl() != null) {
                    Logger2.info("VRAccountManager  async login by local account - InvalidCredentialException need captcha");
                    if (callback != null) {
                        // Captcha cases call onCaptchaRequired before onLoginFailed, which carries the
                        // captcha prompt.
                        callback.onCaptchaRequired(ex1.getCaptchaUrl());
                        callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_input_captcha_text));
                    }
                } else {
                    Logger2.info("VRAccountManager  async login by local account - InvalidCredentialException need captcha - captcha url is null");
                    if (callback != null) {
                        callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_password_error_text));
                    }
                }
            } catch(NeedCaptchaException ex1) {
                Logger2.info("VRAccountManager  async login by local account - NeedCaptchaException need captcha");
                if (callback != null) {
                    callback.onCaptchaRequired(ex1.getCaptchaUrl());
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_input_captcha_text));
                }
            } catch(NeedNotificationException ex1) {
                Logger2.info("VRAccountManager  async login by local account - NeedNotificationException need notification");
                if (callback != null) {
                    callback.onNeedNotification(ex1.getNotificationUrl());
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_need_notification_text));
                }
            } catch(NeedVerificationException ex1) {
                // Step two reports no failure message; it hands the meta login data, step-one
                // token and user id to onNeedStep2 so the caller can continue through
                // loginLocalStep2.
                Logger2.info("VRAccountManager  async login by local account - NeedVerificationException need step2");
                if (callback != null) {
                    MetaLoginData data = ex1.getMetaLoginData();
                    String dsn = ex1.getStep1Token();
                    String hashedUserId = ex1.getUserId();
                    callback.onNeedStep2(data, dsn, hashedUserId);
                }
            } catch(InvalidResponseException ex1) {
                Logger2.error("VRAccountManager async login local account - InvalidResponseException", ex1);
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_error_text));
                }
            } catch(java.io.IOException ex1) {
                Logger2.error("VRAccountManager async login local account - IOException", ex1);
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_network_error_text));
                }
            } catch(InvalidUserNameException ex1) {
                Logger2.error("VRAccountManager async login local account - InvalidUserNameException", ex1);
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_invalid_account_text));
                }
            } catch(AccessDeniedException ex1) {
                Logger2.error("VRAccountManager async login local account - AccessDeniedException", ex1);
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_refuse_text));
                }
            } catch(IllegalDeviceException ex1) {
                Logger2.error("VRAccountManager async login local account - IllegalDeviceException", ex1);
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_device_id_error_text));
                }
            } catch(android.os.RemoteException ex1) {
                Logger2.error("VRAccountManager async login local account - RemoteException", ex1);
                if (callback != null) {
                    callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_remote_error_text));
                }
            }
        }
    }
}
