/*
 * Registers an account by email and reports the outcome as an int code: 0 success, 10 invalid user
 * id, 1 network error, 2 invalid response, 7 captcha needed. On success the returned ticket is
 * passed on to ConfigListenerHolder; each failure is logged and clears StatsReporter data.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.MetaLoginService;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.stats.StatsReporter;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.config.ConfigListenerHolder;
import com.xiaomi.passport.tasks.CodeProvider;
import com.xiaomi.passport.utils.PassportUtils;

import java.io.IOException;

final class RegisterByEmailTask implements CodeProvider {

    private String userId;
    private String email;
    private String password;
    private String captchaCode;

    RegisterByEmailTask(InputRegisterEmailFragment fragment, String userId,
            String email, String password, String captchaCode) {
        this.userId = userId;
        this.email = email;
        this.password = password;
        this.captchaCode = captchaCode;
    }

    @Override
    public int provideCode() {
        // Set only by the IOException branch, so the finally block clears stats for network errors
        // while the other catch branches clear them directly. Example: an IOException sets tag,
        // returns 1, then finally clears.
        String tag = null;
        try {
            // The user id is checked, not the email field; an invalid one returns 10 without any
            // network call or stats clearing.
            if (!MetaLoginService.isValidEmail(userId)) {
                return 10;
            }
            String ticket = PassportUtils.registerByEmail(userId, email, password,
                    captchaCode);
            // The ticket, email, the source tag "reg_email" and the user id are wrapped in a
            // RegisterInfo and handed to ConfigListenerHolder before 0 is returned.
            ConfigListenerHolder.setListener(new com.xiaomi.passport.config.RegisterInfo(
                    ticket, email, "reg_email", userId));
            return 0;
        } catch (IOException e) {
            tag = "network_error";
            com.xiaomi.accountsdk.utils.AccountLog.warn("InputRegisterEmailFragm",
                    "RegByEmailTask error", e);
            return 1;
        } catch (InvalidResponseException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn("InputRegisterEmailFragm",
                    "RegByEmailTask error", e);
            StatsReporter.getInstance().clear();
            return 2;
        } catch (NeedCaptchaException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn("InputRegisterEmailFragm",
                    "RegByEmailTask error", e);
            StatsReporter.getInstance().clear();
            return 7;
        } finally {
            if (tag != null) {
                StatsReporter.getInstance().clear();
            }
        }
    }
}
