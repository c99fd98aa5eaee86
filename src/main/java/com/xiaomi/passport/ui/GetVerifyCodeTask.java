/*
 * Sends a verification code to a phone number in the background and reacts on the UI thread.
 * doInBackground calls PassportUtils.sendVerifyCode with the phone plus the captcha code and
 * captchaIck held by the fragment's captchaHelper, and folds each outcome into an Integer status.
 * onPostExecute switches on that status to notify the fragment, show a network toast, show the
 * captcha, or show a sending-limit dialog. The captcha view is hidden after every status except
 * the one that asks for a captcha.
 */
package com.xiaomi.passport.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.SendVerifyCodeExceedLimitException;
import com.xiaomi.accountsdk.account.stats.StatsReporter;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.utils.PassportUtils;

import java.io.IOException;

final class GetVerifyCodeTask extends AsyncTask {
    private InputRegisterVCodeFragment fragment;
    private final String phone;

    public GetVerifyCodeTask(InputRegisterVCodeFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    /**
     * Status codes: 0 sent, 1 no phone or an access, authentication, response or device failure, 3
     * IOException, 4 captcha required, 5 sending limit reached; no path returns 2.
     */
    private Integer sendVerifyCode() {
        try {
            // A null phone makes no request and yields 1, which onPostExecute only logs.
            if (this.phone == null) {
                return Integer.valueOf(1);
            }
            // The captcha values are read on the background thread when the task runs, so they
            // reflect what the helper holds then, not when the task was built.
            PassportUtils.sendVerifyCode(this.phone, this.fragment.captchaHelper.getCaptchaCode(), this.fragment.captchaHelper.getCaptchaIck());
            return Integer.valueOf(0);
        } catch (IOException e) {
            AccountLog.warn("InputRegisterVCodeFragm", "GetVerifyCodeTask ", e);
            return Integer.valueOf(3);
        } catch (AccessDeniedException e2) {
            AccountLog.warn("InputRegisterVCodeFragm", "GetVerifyCodeTask ", e2);
            return Integer.valueOf(1);
        } catch (AuthenticationFailureException e3) {
            AccountLog.warn("InputRegisterVCodeFragm", "GetVerifyCodeTask ", e3);
            return Integer.valueOf(1);
        } catch (InvalidResponseException e4) {
            AccountLog.warn("InputRegisterVCodeFragm", "GetVerifyCodeTask ", e4);
            return Integer.valueOf(1);
        } catch (NeedCaptchaException e5) {
            AccountLog.warn("InputRegisterVCodeFragm", "GetVerifyCodeTask ", e5);
            return Integer.valueOf(4);
        } catch (IllegalDeviceException e6) {
            AccountLog.warn("InputRegisterVCodeFragm", "GetVerifyCodeTask ", e6);
            return Integer.valueOf(1);
        } catch (SendVerifyCodeExceedLimitException e7) {
            AccountLog.warn("InputRegisterVCodeFragm", "GetVerifyCodeTask ", e7);
            return Integer.valueOf(5);
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return sendVerifyCode();
    }

    @Override
    protected final void onPostExecute(Object taskResult) {
        Integer result = (Integer) taskResult;
        // For example, a SendVerifyCodeExceedLimitException yields 5, which shows the
        // too-many-codes dialog and then hides the captcha.
        switch (result.intValue()) {
            case 0:
                this.fragment.onCodeSent();
                break;
            case 3:
                Toast.makeText(this.fragment.getActivity(), R.string.passport_error_network, Toast.LENGTH_SHORT).show();
                break;
            // Returning instead of breaking skips the hideCaptcha call below, so the captcha just
            // shown stays visible for the user to answer; the stats call counts the captcha
            // demand.
            case 4:
                StatsReporter.getInstance().reportNeedCaptcha();
                this.fragment.captchaHelper.getCaptchaView().showCaptcha();
                return;
            case 5:
                SimpleDialogFragment dialog = new SimpleDialogFragmentBuilder(1).setMessageResId(this.fragment.getString(R.string.passport_send_too_many_code)).build();
                dialog.setPositiveButton(android.R.string.ok, null);
                dialog.showAllowingStateLoss(this.fragment.getActivity().getFragmentManager(), "send code exceed limit");
                break;
            default:
                // Status 1 and any other unexpected value are only logged; the user gets no
                // message.
                AccountLog.info("InputRegisterVCodeFragm", "GetVerifyCodeTask result is " + result);
                break;
        }
        // Reached for statuses 0, 3, 5 and the default branch, and hides any captcha shown for an
        // earlier attempt.
        this.fragment.captchaHelper.getCaptchaView().hideCaptcha();
    }
}
