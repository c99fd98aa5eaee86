package com.xiaomi.passport.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches WebView navigation and closes the fragment's WebView whenever a page URL contains the
 * marker #closewebview.
 */
final class ScanCodeWebViewClient extends WebViewClient {

    private ScanCodeLoginFragment fragment;

    ScanCodeWebViewClient(ScanCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // contains matches the marker anywhere in the URL, not only as its fragment.
        if (url.contains("#closewebview")) {
            fragment.closeWebView();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Checking at page start closes the view without waiting for the page to load. The finish
        // check repeats the test for the same URL.
        if (url.contains("#closewebview")) {
            fragment.closeWebView();
        }
    }
}
