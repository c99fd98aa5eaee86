/*
 * Adds nothing to WebViewClient, but setting one keeps link navigation inside the WebView.
 */
package com.mi.dlabs.vr.vrbiz.webview;

import android.webkit.WebViewClient;

public final class WebViewClientImpl extends WebViewClient {

	public WebViewClientImpl() {
	}
}
