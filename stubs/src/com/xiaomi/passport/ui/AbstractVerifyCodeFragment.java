// Stand-in for the passport UI library's AbstractVerifyCodeFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.widget.Button;
import android.widget.EditText;

/**
 * Base of the screens that send a code to a phone and read it back; holds the count-down timers.
 */
public abstract class AbstractVerifyCodeFragment extends BaseFragment {
    Button getCodeButton;
    EditText verifyCodeEditText;
    String phone;
    private VerifyCodeTimer dialogTimer;
    private VerifyCodeTimer buttonTimer;

    void prepareSubmit() {
    }

    void submitVerifyCode(String phone, String address) {
    }

    /** Keeps the count-down of the sending dialog (null when it ended). */
    static void access$4100(AbstractVerifyCodeFragment fragment, VerifyCodeTimer timer) {
        fragment.dialogTimer = timer;
    }

    /** Keeps the count-down of the get-code button (null when it ended). */
    static void access$5500(AbstractVerifyCodeFragment fragment, VerifyCodeTimer timer) {
        fragment.buttonTimer = timer;
    }

    /** A verification result arrived. */
    static void access$5700(AbstractVerifyCodeFragment fragment) {
    }
}
