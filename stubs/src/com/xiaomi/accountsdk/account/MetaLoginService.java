// Stand-in for the account SDK's com.xiaomi.accountsdk.account.MetaLoginService (no registry serves the SDK).
package com.xiaomi.accountsdk.account;

import android.graphics.Bitmap;
import android.util.Pair;
import android.util.Patterns;

import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.exception.InvalidParameterException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.uicontroller.StandInPassport;

import java.io.IOException;

/**
 * Login-page services. Login data and captchas come from the sign-in stand-in
 * ({@link StandInPassport}); the services that only the account server offers (password suffix,
 * e-mail activation, password reset) fail with an IOException, as without a network.
 */
public final class MetaLoginService {
    /** The login captcha. */
    public static final String CAPTCHA_URL = h.a + "/pass/getCode?icodeType=login";

    private MetaLoginService() {
    }

    /** Sign, query string and callback of the account's login step. */
    public static MetaLoginData getMetaLoginData(String user, String password) throws IOException,
            InvalidResponseException, AccessDeniedException, AuthenticationFailureException,
            InvalidUserNameException {
        return StandInPassport.metaLoginData(user);
    }

    /** The captcha image at the URL and its ick; the same as {@link f#b}. */
    public static Pair<Bitmap, String> getCaptcha(String url) {
        return f.b(url);
    }

    /** Suffix the server adds to generated passwords. */
    public static String getPasswordSuffix() throws AccessDeniedException, AuthenticationFailureException,
            IOException, InvalidResponseException {
        throw new IOException("no account server");
    }

    /** Whether the e-mail account still waits for activation. */
    public static Boolean checkEmailUnactivated(String account) throws IOException, InvalidResponseException {
        throw new IOException("no account server");
    }

    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static void resetPassword(String account, String password, String ticket, String deviceId,
            String resetSign) throws IOException, InvalidResponseException, InvalidParameterException,
            AccessDeniedException, AuthenticationFailureException {
        throw new IOException("no account server");
    }
}
