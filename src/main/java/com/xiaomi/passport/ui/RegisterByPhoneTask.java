/*
 * Registers an account by phone through PassportUtils.registerByPhone and maps the outcome to an
 * int code, with 0 meaning success. Every caught failure is logged under the same tag and message
 * and clears StatsReporter data before its code is chosen.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.exception.InvalidParameterException;
import com.xiaomi.accountsdk.account.exception.TokenExpiredException;
import com.xiaomi.accountsdk.account.stats.StatsReporter;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.tasks.CodeProvider;
import com.xiaomi.passport.utils.PassportUtils;

import java.io.IOException;

final class RegisterByPhoneTask implements CodeProvider {

    private String userId;
    private String phone;
    private String password;
    private String code;

    RegisterByPhoneTask(InputRegisterPasswordFragment fragment, String userId,
            String phone, String password, String code) {
        this.userId = userId;
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    @Override
    public int provideCode() {
        try {
            // Any value the call returns is ignored; only a thrown exception replaces the success
            // code 0.
            PassportUtils.registerByPhone(userId, phone, password, code);
            return 0;
        } catch (IOException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn(
                    "InputRegisterPasswordFr", "RegByPhoneTask error", e);
            StatsReporter.getInstance().clear();
            return 1;
        } catch (InvalidResponseException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn(
                    "InputRegisterPasswordFr", "RegByPhoneTask error", e);
            StatsReporter.getInstance().clear();
        } catch (InvalidParameterException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn(
                    "InputRegisterPasswordFr", "RegByPhoneTask error", e);
            StatsReporter.getInstance().clear();
        } catch (AccessDeniedException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn(
                    "InputRegisterPasswordFr", "RegByPhoneTask error", e);
            StatsReporter.getInstance().clear();
            return 11;
        } catch (AuthenticationFailureException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn(
                    "InputRegisterPasswordFr", "RegByPhoneTask error", e);
            StatsReporter.getInstance().clear();
            return 11;
        } catch (TokenExpiredException e) {
            com.xiaomi.accountsdk.utils.AccountLog.warn(
                    "InputRegisterPasswordFr", "RegByPhoneTask error", e);
            StatsReporter.getInstance().clear();
            return 8; // Token expired
        }
        // Reached only after InvalidResponseException or InvalidParameterException, because
        // success and every other caught exception return inside the try.
        return 2;
    }
}
