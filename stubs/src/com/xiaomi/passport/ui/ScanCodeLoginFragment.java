// Stand-in for the passport UI library's ScanCodeLoginFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

/**
 * Web page that confirms a login by scanned QR code; the page closes itself.
 */
public class ScanCodeLoginFragment extends BaseFragment {
    /** The page asked to close: the screen ends. */
    void closeWebView() {
        getActivity().finish();
    }
}
