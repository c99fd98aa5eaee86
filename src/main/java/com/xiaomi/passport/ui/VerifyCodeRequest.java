/*
 * Supplies a send-verify-code result for phone registration. provideCode calls
 * PassportUtils.sendVerifyCode with the phone, sid and captcha code given at construction and
 * turns the outcome into an int status. The request runs synchronously, so it blocks whichever
 * thread calls provideCode.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.SendVerifyCodeExceedLimitException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.tasks.CodeProvider;
import com.xiaomi.passport.utils.PassportUtils;

import java.io.IOException;

final class VerifyCodeRequest implements CodeProvider {
    private String captchaCode;
    private String phone;
    private String sid;

    VerifyCodeRequest(InputRegisterPhoneFragment inputRegisterPhoneFragment, String phone, String sid, String captchaCode) {
        this.phone = phone;
        this.sid = sid;
        this.captchaCode = captchaCode;
    }

    /**
     * Status codes: 0 sent, 1 IOException, 4 IllegalDeviceException, 7 captcha required, 9 sending
     * limit reached, 11 access denied, authentication failure or invalid response. These differ
     * from GetVerifyCodeTask's codes; for example, a network failure is 1 here but 3 there, so the
     * two sets cannot be mixed.
     */
    @Override
    public final int provideCode() {
        try {
            PassportUtils.sendVerifyCode(this.phone, this.sid, this.captchaCode);
            return 0;
        } catch (IOException e) {
            AccountLog.warn("InputRegisterPhoneFragm", "GetVerifyCodeTask", e);
            return 1;
        } catch (AccessDeniedException e2) {
            AccountLog.warn("InputRegisterPhoneFragm", "GetVerifyCodeTask", e2);
            return 11;
        } catch (AuthenticationFailureException e3) {
            AccountLog.warn("InputRegisterPhoneFragm", "GetVerifyCodeTask", e3);
            return 11;
        } catch (InvalidResponseException e4) {
            AccountLog.warn("InputRegisterPhoneFragm", "GetVerifyCodeTask", e4);
            return 11;
        } catch (NeedCaptchaException e5) {
            AccountLog.warn("InputRegisterPhoneFragm", "GetVerifyCodeTask", e5);
            return 7;
        } catch (IllegalDeviceException e6) {
            AccountLog.warn("InputRegisterPhoneFragm", "GetVerifyCodeTask", e6);
            return 4;
        } catch (SendVerifyCodeExceedLimitException e7) {
            AccountLog.warn("InputRegisterPhoneFragm", "GetVerifyCodeTask", e7);
            return 9;
        }
    }
}
