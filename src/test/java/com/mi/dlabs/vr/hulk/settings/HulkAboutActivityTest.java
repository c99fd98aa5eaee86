/*
 * Checks the About screen's two exits: three quick taps on the title open a debug screen through
 * an intent action, and the Help row opens a web page on the server named by the vr.server system
 * property. Rows are found by their label text and not by id, and each started intent is then
 * opened as a real screen to check what it does.
 */
package com.mi.dlabs.vr.hulk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.webview.VRWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HulkAboutActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** The list row that shows the given label. */
    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void threeQuickTapsOnTheTitleOpenTheDebugScreen() {
        HulkAboutActivity about = screens.open(HulkAboutActivity.class);
        View title = about.findViewById(R.id.titlebar);
        title.performClick();
        title.performClick();
        // Two taps start nothing; only the third in quick succession does.
        assertNull(shadowOf(about).getNextStartedActivity());
        title.performClick();

        Intent x = shadowOf(about).getNextStartedActivity();
        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.x", x.getAction());
        // The action must resolve through the manifest to HulkXActivity, which proves that the
        // intent filter is declared.
        ResolveInfo target = about.getPackageManager().resolveActivity(x, 0);
        assertEquals(HulkXActivity.class.getName(), target.activityInfo.name);

        HulkXActivity debug = screens.open(HulkXActivity.class, x);
        View root = debug.getWindow().getDecorView();
        rowWithText(root, "show channel id").performClick();
        // Clicking the row must raise a toast whose text starts with the build channel.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Build Channel: 1001"));
    }

    @Test
    public void helpRowOpensTheHelpPageFromTheConfiguredServer() {
        HulkAboutActivity about = screens.open(HulkAboutActivity.class);
        rowWithText(about.getWindow().getDecorView(), "Help").performClick();

        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.webview", web.getAction());
        // The URL must sit under the configured server, with a slash straight after it.
        assertTrue(web.getStringExtra("EXTRA_WEBVIEW_URL").startsWith(System.getProperty("vr.server") + "/"));

        VRWebViewActivity page = screens.open(VRWebViewActivity.class, web);
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        // The web screen must load exactly the URL it was given.
        assertEquals(web.getStringExtra("EXTRA_WEBVIEW_URL"), shadowOf(webView).getLastLoadedUrl());
    }
}
