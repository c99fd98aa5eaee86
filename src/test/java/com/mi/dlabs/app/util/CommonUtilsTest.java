/*
 * Checks several CommonUtils helpers: number parsing with a fallback, SHA-1 hex output, boolean
 * preferences, form-body building from name/value pairs, and posting a notification from an a_2
 * holder. Each test runs in a fresh Robolectric application, so preferences and notifications
 * start empty.
 */
package com.mi.dlabs.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.b.a_2;

import java.util.Arrays;

import okhttp3.FormBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonUtilsTest {

    @Test
    public void parseOrDefaultGivesTheDefaultForMissingOrBadText() {
        // Null and unparseable text both give the default; only well-formed text such as "12" is
        // parsed.
        assertEquals(7, CommonUtils.parseIntOrDefault(null, 7));
        assertEquals(7, CommonUtils.parseIntOrDefault("seven", 7));
        assertEquals(12, CommonUtils.parseIntOrDefault("12", 7));
        assertEquals(-1L, CommonUtils.parseLongOrDefault("", -1L));
        assertEquals(1.5f, CommonUtils.parseFloatOrDefault("1.5x", 1.5f), 0f);
    }

    @Test
    public void sha1KeepsTheLeadingZeroOfItsFortyDigits() {
        // The digest of "9" starts with a zero nibble, so the hex must keep all 40 digits, in
        // upper case.
        assertEquals("0ADE7C2CF97F75D009975F4D720D1FA6C19F4897", CommonUtils.sha1("9"));
    }

    @Test
    public void loadBooleanGivesTheDefaultUntilAValueIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been saved for "flag" yet, so the given default comes back.
        assertTrue(CommonUtils.loadBoolean(context, "flag", true));
        CommonUtils.saveBoolean(context, "flag", false);
        assertFalse(CommonUtils.loadBoolean(context, "flag", true));
    }

    @Test
    public void buildHeadersMakesAFormBodyWithoutNamelessOrNullPairs() {
        // Of these four pairs only "a" and "c" survive: the pair with a null value and the pair
        // with an empty name are dropped, while "c" keeps its empty value.
        FormBody body = (FormBody) CommonUtils.buildHeaders(Arrays.<NameValuePair>asList(
                new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", null),
                new BasicNameValuePair("", "x"), new BasicNameValuePair("c", "")));
        assertEquals(2, body.size());
        assertEquals("a", body.name(0));
        assertEquals("c", body.name(1));
        assertEquals("", body.value(1));
    }

    @Test
    public void showNotificationPostsTheHolderUnderItsId() {
        Context context = RuntimeEnvironment.getApplication();
        a_2 holder = new a_2();
        holder.d = 1;
        holder.b_3 = "title";
        holder.c = "text";
        // The notification id doubles as the PendingIntent request code.
        holder.a(context, holder.d, new Intent(Intent.ACTION_VIEW));
        holder.e |= Notification.FLAG_NO_CLEAR;
        CommonUtils.showNotification(holder, context);

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The Robolectric shadow returns what was posted under id 1; a_2 shows nothing unless its
        // id is positive.
        Notification posted = shadowOf(manager).getNotification(1);
        assertNotNull(posted);
        assertEquals(holder.f, posted.contentIntent);
        assertTrue((posted.flags & Notification.FLAG_NO_CLEAR) != 0);
        // FLAG_AUTO_CANCEL was never added to holder.e, so showNotification sets it itself, next
        // to the caller's FLAG_NO_CLEAR.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }
}
