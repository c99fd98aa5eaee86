// Stand-in for the passport SDK's com.xiaomi.passport.utils.PassportUtils (no registry serves the SDK).
package com.xiaomi.passport.utils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PhoneVerifyResult;
import com.xiaomi.accountsdk.account.data.c;
import com.xiaomi.accountsdk.account.data.n;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidParameterException;
import com.xiaomi.accountsdk.account.exception.InvalidPhoneOrTicketException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.SendVerifyCodeExceedLimitException;
import com.xiaomi.accountsdk.account.exception.TokenExpiredException;
import com.xiaomi.accountsdk.account.exception.UserRestrictedException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.uicontroller.StandInPassport;

import java.io.IOException;

/**
 * Account operations of the passport screens. Logins and saved credentials go to the sign-in
 * stand-in ({@link StandInPassport}); registration, verification codes, e-mail activation and the
 * server-side app config need the account server, which is not here: those calls fail with an
 * IOException, as without a network.
 */
public final class PassportUtils {
    private static final String TAG = "PassportUtils";

    private PassportUtils() {
    }

    /** Logs in with the password and keeps the account; a failed login is only logged. */
    public static void login(Activity activity, String account, String password, String serviceId) {
        try {
            AccountInfo info = StandInPassport.passwordLogin(new n().a(account).b(password).c(serviceId).a());
            StandInPassport.saveLocal(activity, info);
        } catch (Exception e) {
            Log.w(TAG, "login failed", e);
        }
    }

    /** Adds the account with its new password to the device, by logging in with it. */
    public static void addAccount(Activity activity, String account, String password, String serviceId) {
        login(activity, account, password, serviceId);
    }

    /** Keeps the account of a user the server signed in; the auth token is "token,security". */
    public static void saveAccountCredentials(Activity activity, String userId, String authToken) {
        c token = c.a(authToken);
        if (token != null) {
            StandInPassport.saveLocal(activity, new AccountInfo(userId, null, token.a, token.b));
        }
    }

    /** Result bundle of a finished login, as an account authenticator answers it. */
    public static Bundle buildLoginResult(int resultCode, String userId, String authToken) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, userId);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, resultCode == Activity.RESULT_OK);
        return result;
    }

    /** Registers with an e-mail address; answers the registration ticket. */
    public static String registerByEmail(String userId, String email, String password, String captchaCode)
            throws IOException, InvalidResponseException, NeedCaptchaException {
        throw new IOException("no account server");
    }

    public static void registerByPhone(String userId, String phone, String password, String ticket)
            throws IOException, InvalidResponseException, InvalidParameterException, AccessDeniedException,
            AuthenticationFailureException, TokenExpiredException {
        throw new IOException("no account server");
    }

    public static void sendVerifyCode(String phone, String first, String second) throws IOException,
            AccessDeniedException, AuthenticationFailureException, InvalidResponseException, NeedCaptchaException,
            IllegalDeviceException, SendVerifyCodeExceedLimitException {
        throw new IOException("no account server");
    }

    public static PhoneVerifyResult verifyPhone(String phone, String verifyCode, String ticket) throws IOException,
            AccessDeniedException, AuthenticationFailureException, InvalidResponseException,
            InvalidPhoneOrTicketException, IllegalDeviceException, UserRestrictedException {
        throw new IOException("no account server");
    }

    public static void sendActivateEmail(String account, String password) throws IOException,
            InvalidResponseException {
        throw new IOException("no account server");
    }

    /** Fetches the login screens' texts from the server into AppConfigHelper. */
    public static void fetchAppConfig() throws IOException {
        throw new IOException("no account server");
    }
}
