// Stand-in for the passport UI library's QuickLoginFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.widget.ImageView;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.uicontroller.Step2LoginFuture;

/**
 * Login screen for an account already on the device (password only).
 */
public class QuickLoginFragment extends BaseFragment {
    ImageView captchaImageView;
    String captchaKey;
    Step2LoginFuture step2LoginFuture;

    void showWaitingProgress() {
    }

    /** A login ended with this account. */
    void handleLoginResult(AccountInfo info) {
    }

    /** The account of the login is kept on the device. */
    void onLoginSuccess(AccountInfo info) {
    }

    void showLoginError(String message) {
    }
}
