// Stand-in for the passport UI library's AccountLoginFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Account-and-password login screen with login options and an agreement check box.
 */
public class AccountLoginFragment extends BaseFragment {
    Button loginButton;
    EditText accountEditText;
    EditText passwordEditText;
    View forgetPasswordView;
    View registerView;
    View snsLoginView;
    String[] loginOptions = new String[0];

    /** A login option (another way to sign in) was chosen. */
    void onLoginOptionSelected(String option) {
    }

    /** Shows the current state again. */
    void refresh() {
    }
}
