// Stand-in for the passport UI library's InputRegisterEmailFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

/**
 * Registration by e-mail address.
 */
public class InputRegisterEmailFragment extends BaseFragment {
    void dismissProgressDialog() {
    }

    void onDialogClick(int which) {
    }

    /** Starts the registration again. */
    void resetRegistration() {
    }

    /** The e-mail address is already registered. */
    static void access$3600(InputRegisterEmailFragment fragment) {
    }

    /** Whether the typed values can be submitted. */
    static boolean access$4100(InputRegisterEmailFragment fragment) {
        return false;
    }

    /** Submits the typed values. */
    static void access$4700(InputRegisterEmailFragment fragment) {
    }
}
