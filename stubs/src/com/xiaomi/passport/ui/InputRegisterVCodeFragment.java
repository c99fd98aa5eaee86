// Stand-in for the passport UI library's InputRegisterVCodeFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

/**
 * Second registration step: the code sent to the phone, with a captcha when the server asks for one.
 */
public class InputRegisterVCodeFragment extends BaseFragment {
    final CaptchaHelper captchaHelper = new CaptchaHelper();

    /** A verification code was sent. */
    void onCodeSent() {
    }

    /** The captcha of the screen: the typed answer, the image's ick and the captcha row. */
    static final class CaptchaHelper {
        private final CaptchaView captchaView = new CaptchaView();
        String captchaCode;
        String captchaIck;

        String getCaptchaCode() {
            return captchaCode;
        }

        String getCaptchaIck() {
            return captchaIck;
        }

        CaptchaView getCaptchaView() {
            return captchaView;
        }
    }

    /** The captcha row, shown when the server asks for a captcha. */
    static final class CaptchaView {
        boolean shown;

        void showCaptcha() {
            shown = true;
        }

        void hideCaptcha() {
            shown = false;
        }
    }
}
