/*
 * Shows a web page inside the app, with its URL, title and background choice taken from Intent
 * extras. onCreate sets up the title bar and a WebView with JavaScript, zoom and wide-viewport
 * layout, then hands the launching Intent to loadIntent. onNewIntent sends later Intents through
 * the same method, so a reused activity loads the new URL in the same WebView.
 */
package com.mi.dlabs.vr.vrbiz.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class VRWebViewActivity extends BaseActivity {

    private TitleBarStyleB titleBar;
    private WebView webView;

    private String title;
    private String url;
    private boolean enableBlackBg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(VRWebViewActivity.this, R.color.title_bar_style_b_bg, false);

        inflateContent(R.layout.vr_webview_activity);
        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        webView = (WebView) findViewById(R.id.web_view);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings()
                .setUseWideViewPort(true);
        // Wide viewport together with overview mode lays pages out at their own width and zooms
        // out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);

        if(enableBlackBg) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        // false clears only the in-memory cache and leaves cached files on disk.
        webView.clearCache(false);
        String ua = webView.getSettings().getUserAgentString();
        // Pages receive the stock user agent with a fixed suffix appended.
        webView.getSettings().setUserAgentString(ua + " XiaoMi/HybridView/");
        webView.setWebViewClient(new WebViewClientImpl());

        webView.setWebChromeClient(new WebChromeClientImpl());

        loadIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntent(intent);
    }

    private void loadIntent(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra("EXTRA_WEBVIEW_URL");
            title = intent.getStringExtra("EXTRA_TITLE");
            enableBlackBg = intent.getBooleanExtra("EXTRA_WEBVIEW_ENABLE_BLACK_BG", false);
            if (enableBlackBg) {
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
            // An empty or missing title keeps the current title, and an empty or missing URL keeps
            // the current page, so an Intent with neither changes at most the background.
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }
}
