// Stand-in for the passport UI library's PhoneAccountLoginFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.view.View;

/**
 * Phone-number login screen with a register link, other login options and a captcha dialog.
 */
public class PhoneAccountLoginFragment extends BaseFragment {
    View loginButton;
    View registerButton;
    View otherLoginButton;
    String[] options = new String[0];
    String captchaCode;
    String captchaKey;

    /** Logs in with the phone, its code and ticket, and the captcha answer and key if one was asked. */
    void login(String phone, String code, String ticket, String captchaCode, String captchaKey) {
    }

    void onOptionSelected(String option) {
    }

    void showCaptchaDialog() {
    }

    /** Opens the account help page. */
    void showHelp() {
        VerifyCodeSubmitter.startVerifyTask(getActivity());
    }

    void startRegister() {
    }

    void updateViews() {
    }
}
