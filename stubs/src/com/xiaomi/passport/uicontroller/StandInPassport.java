// Part of the stand-in for the passport SDK (no registry serves the SDK): the account service that
// the stand-in's login futures, token futures and account helpers ask. It is not an SDK name.
package com.xiaomi.passport.uicontroller;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidStep2codeException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.account.exception.NeedVerificationException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts come from the file stubs/accounts.json (relative to the working directory; no file
 * means no accounts). Each entry has a name, password and userId, and may ask for one more login
 * step: "needCaptcha" (a captcha, whose answer is the file's "captcha"), "needNotification" (an
 * identity check page, which the stand-in NotificationActivity passes at once) or "step2Code" (a
 * second-step code). The entry marked "system" is the account already on the device. Every
 * login or token request issues a new service token; the security is passed through by the
 * stand-in cipher. The account a login saved is kept in the app's preferences, as the SDK keeps it
 * on the device.
 */
public final class StandInPassport {
    private static final String ACCOUNT_TYPE = "passport";
    private static final String ACCOUNTS_FILE = "stubs/accounts.json";
    private static final String PREFS = "passport_stand_in";
    private static final String PREF_LOCAL_USER_ID = "local_user_id";
    private static final AtomicLong counter = new AtomicLong();
    private static volatile boolean systemMode;

    private StandInPassport() {
    }

    /** Chooses the device account (true) or the account a login saved (false). */
    public static void setSystemMode(boolean system) {
        systemMode = system;
    }

    /** The answer of every captcha the stand-in draws. */
    public static String captchaAnswer() {
        return load().optString("captcha", "");
    }

    public static AccountInfo passwordLogin(PasswordLoginParams params) throws InvalidUserNameException,
            InvalidCredentialException, NeedCaptchaException, NeedNotificationException, NeedVerificationException {
        JSONObject account = find(params.a);
        if (account == null) {
            throw new InvalidUserNameException();
        }
        String userId = account.optString("userId");
        if (account.optBoolean("needCaptcha")) {
            String captchaUrl = "/pass/getCode?icodeType=login";
            if (params.d == null) {
                throw new NeedCaptchaException(captchaUrl);
            }
            if (params.e == null || !params.d.equalsIgnoreCase(captchaAnswer())
                    || !account.optString("password").equals(params.b)) {
                throw new InvalidCredentialException(captchaUrl);
            }
        } else if (!account.optString("password").equals(params.b)) {
            throw new InvalidCredentialException(null);
        }
        if (account.optBoolean("needNotification")) {
            throw new NeedNotificationException(com.xiaomi.accountsdk.account.h.a
                    + "/pass/notification?userId=" + userId);
        }
        if (account.has("step2Code")) {
            throw new NeedVerificationException(metaLoginData(userId), step1Token(userId), userId);
        }
        return issue(userId, params.c);
    }

    /** Sign, query string and callback of an account's login step. */
    public static MetaLoginData metaLoginData(String nameOrId) throws InvalidUserNameException {
        JSONObject account = find(nameOrId);
        if (account == null) {
            throw new InvalidUserNameException();
        }
        String userId = account.optString("userId");
        return new MetaLoginData("sign-" + userId, "qs-" + userId, com.xiaomi.accountsdk.account.h.a + "/sts");
    }

    static AccountInfo step2Login(Step2LoginParams params) throws InvalidUserNameException,
            InvalidStep2codeException {
        JSONObject account = find(params.b);
        if (account == null || !step1Token(params.b).equals(params.c)) {
            throw new InvalidUserNameException();
        }
        if (!account.optString("step2Code").equals(params.e)) {
            throw new InvalidStep2codeException();
        }
        return issue(params.b, params.d);
    }

    /**
     * Login after the identity check on the notification page, whose address names the user (see
     * passwordLogin). The stand-in shows no page: the check counts as passed.
     */
    static AccountInfo notificationLogin(String notificationUrl, String serviceId) throws InvalidUserNameException {
        String userId = android.net.Uri.parse(notificationUrl).getQueryParameter("userId");
        JSONObject account = find(userId);
        if (account == null || !account.optBoolean("needNotification")) {
            throw new InvalidUserNameException();
        }
        return issue(userId, serviceId);
    }

    /** Keeps the account of a finished login as the local account. */
    public static void saveLocal(Context context, AccountInfo info) {
        prefs(context).edit().putString(PREF_LOCAL_USER_ID, info.a()).apply();
    }

    /** The device account or the saved local account, by the current mode; null when none. */
    public static Account currentAccount(Context context) {
        String userId = null;
        if (systemMode) {
            JSONArray accounts = load().optJSONArray("accounts");
            for (int i = 0; accounts != null && i < accounts.length(); i++) {
                JSONObject account = accounts.optJSONObject(i);
                if (account.optBoolean("system")) {
                    userId = account.optString("userId");
                    break;
                }
            }
        } else {
            userId = prefs(context).getString(PREF_LOCAL_USER_ID, null);
        }
        return userId == null || userId.isEmpty() ? null : new Account(userId, ACCOUNT_TYPE);
    }

    /** A new service token for the current account; null when there is no account. */
    public static AccountInfo serviceToken(Context context, String serviceId) {
        Account account = currentAccount(context);
        return account == null ? null : issue(account.name, serviceId);
    }

    private static AccountInfo issue(String userId, String serviceId) {
        String serial = Long.toString(System.currentTimeMillis(), 36) + counter.incrementAndGet();
        return new AccountInfo(userId, serviceId, "st-" + userId + "-" + serial, "sec-" + serial);
    }

    private static String step1Token(String userId) {
        return "s1-" + userId;
    }

    private static JSONObject find(String nameOrId) {
        JSONArray accounts = load().optJSONArray("accounts");
        for (int i = 0; nameOrId != null && accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (nameOrId.equals(account.optString("name")) || nameOrId.equals(account.optString("userId"))) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject load() {
        File file = new File(ACCOUNTS_FILE);
        if (!file.isFile()) {
            return new JSONObject();
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
