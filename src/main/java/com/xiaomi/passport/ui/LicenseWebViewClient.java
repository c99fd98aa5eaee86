/*
 * Connects the license WebView to LicenseActivity: every finished page calls onLicenseLoaded, load
 * errors call LicenseActivity.access$4100, and URL loads are split between the view itself and
 * other apps using the pageRedirected flag.
 */
package com.xiaomi.passport.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LicenseWebViewClient extends WebViewClient {
    private LicenseActivity activity;
    /**
     * Starts false, is set once and is never reset, so it holds for the lifetime of this client.
     */
    private boolean pageRedirected;

    LicenseWebViewClient(LicenseActivity licenseActivity) {
        this.activity = licenseActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Runs for every page that finishes, so onLicenseLoaded may be called more than once.
        this.activity.onLicenseLoaded();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LicenseActivity.access$4100(this.activity);
    }

    // The first load stays in the WebView; later links open in an external viewer.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.pageRedirected) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // If no app can open the URL, the exception is swallowed and the link does nothing,
            // yet true is still returned so the WebView does not load it either.
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }
        this.pageRedirected = true;
        // Returning false lets the WebView load this first URL itself.
        return false;
    }
}
