// Stand-in for the passport UI library's InputRegisterPhoneFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * First registration step: the phone number, with a captcha when the server asks for one.
 */
public class InputRegisterPhoneFragment extends BaseFragment {
    View captchaArea;
    EditText captchaInput;
    ImageView captchaImage;
    String captchaIck;

    void checkPhoneNumber() {
    }

    void refreshCaptcha() {
    }
}
