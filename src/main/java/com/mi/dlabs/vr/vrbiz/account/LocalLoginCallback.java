/*
 * Completes the second step of a local-account login as a DelayedWeakTask. onExecute waits on the
 * future field's get() and then picks exactly one outcome for the optional LoginCallback. A
 * non-null AccountInfo is passed with an EmptyCallbackTask to com.xiaomi.passport.uicontroller.o,
 * saved through VRAccountManager.saveLoginAccount and reported as success. Every other outcome
 * ends in onLoginFailed with a string resource chosen by the kind of failure. The constructor only
 * stores its four arguments.
 */
package com.mi.dlabs.vr.vrbiz.account;

import android.content.Context;
import android.os.RemoteException;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidStep2codeException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

final class LocalLoginCallback extends DelayedWeakTask {
    private com.xiaomi.passport.d.m future;
    private Context context;
    private LoginCallback callback;
    private VRAccountManager accountManager;

    LocalLoginCallback(VRAccountManager accountManager, com.xiaomi.passport.d.m future, Context context, LoginCallback callback) {
        this.accountManager = accountManager;
        this.future = future;
        this.context = context;
        this.callback = callback;
    }

    /**
     * The param argument is unused; all input comes from the fields stored by the constructor.
     */
    @Override
    public final void onExecute(Object param) {
        AccountInfo result = null;
        // Only an ExecutionException is kept for typed handling; an interrupt is logged and leaves
        // result null, so the caller gets the generic server-error text.
        ExecutionException exception = null;

        try {
            // get() waits for the login outcome, so this runs on whatever thread executes the task
            // until the result or a failure arrives.
            result = (AccountInfo) this.future.get();
        } catch (InterruptedException e) {
            Logger2.error("VRAccountManager async login local account step 2 - future get exception", e);
            result = null;
        } catch (ExecutionException e) {
            exception = e;
        }

        if (exception == null) {
            if (result != null) {
                Logger2.info("VRAccountManager async login local account step 2 - successful");
                com.xiaomi.passport.uicontroller.o.a(this.context).a(result, new EmptyCallbackTask(this.accountManager));
                // The account is saved before onLoginSuccess runs, so the callback fires after the
                // save call has returned; the trailing false is passed as it stands.
                this.accountManager.saveLoginAccount(result.a(), result.d(), result.f(), false);
                // Every callback use is null-checked, so a task built with a null callback still
                // saves the account but reports nothing.
                if (this.callback != null) {
                    this.callback.onLoginSuccess();
                }
            } else {
                // A null result with no exception, including the interrupted case, gets the same
                // server-error text as a failure that rethrows nothing.
                Logger2.info("VRAccountManager async login local account step 2 - account info null");
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_error_text));
                }
            }
        } else {
            // If this call returns without throwing, the failure is reported as a server error.
            try {
                // rethrows the failure as its typed login exception
                this.future.a(exception);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_error_text));
                }
            } catch (InvalidCredentialException e2) {
                // With a captcha URL the callback gets onCaptchaRequired first and then
                // onLoginFailed with the enter-captcha prompt; without a URL the password-error
                // text is shown instead.
                if (e2.getCaptchaUrl() != null) {
                    Logger2.info("VRAccountManager async login local account step 2 - InvalidCredentialException need captcha");
                    if (this.callback != null) {
                        this.callback.onCaptchaRequired(e2.getCaptchaUrl());
                        this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_input_captcha_text));
                    }
                } else {
                    Logger2.info("VRAccountManager async login local account step 2 - InvalidCredentialException need captcha - url null");
                    if (this.callback != null) {
                        this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_password_error_text));
                    }
                }
            } catch (InvalidResponseException e3) {
                Logger2.error("VRAccountManager async login local account step 2 - InvalidResponseException", e3);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_error_text));
                }
            } catch (IOException e4) {
                Logger2.error("VRAccountManager async login local account step 2 - IOException", e4);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_network_error_text));
                }
            } catch (InvalidUserNameException e5) {
                Logger2.error("VRAccountManager async login local account step 2 - InvalidUserNameException", e5);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_invalid_account_text));
                }
            } catch (AccessDeniedException e6) {
                Logger2.error("VRAccountManager async login local account step 2 - AccessDeniedException", e6);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_server_refuse_text));
                }
            } catch (IllegalDeviceException e7) {
                Logger2.error("VRAccountManager async login local account step 2 - IllegalDeviceException", e7);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_device_id_error_text));
                }
            } catch (RemoteException e8) {
                Logger2.error("VRAccountManager async login local account step 2 - RemoteException", e8);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_remote_error_text));
                }
            } catch (InvalidStep2codeException e9) {
                Logger2.error("VRAccountManager async login local account step 2 - InvalidStep2codeException", e9);
                if (this.callback != null) {
                    this.callback.onLoginFailed(ScreenInfo.getAppContext().getResources().getString(R.string.login_dynamic_token_error));
                }
            }
        }
    }

}
