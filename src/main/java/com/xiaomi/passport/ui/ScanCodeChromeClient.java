package com.xiaomi.passport.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * When the page asks to close its window, runs the default handling and then has the fragment
 * close its WebView.
 */
final class ScanCodeChromeClient extends WebChromeClient {

    private ScanCodeLoginFragment fragment;

    ScanCodeChromeClient(ScanCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        fragment.closeWebView();
    }
}
