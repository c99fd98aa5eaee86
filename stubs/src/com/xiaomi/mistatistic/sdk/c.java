// Stand-in for the statistics SDK's static facade com.xiaomi.mistatistic.sdk.c (no registry serves the SDK).
package com.xiaomi.mistatistic.sdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.Map;

/**
 * Records nothing: page views, uploads and events are dropped.
 */
public final class c {
    private c() {
    }

    /** Start-up with the app's id, key and release channel. */
    public static void a(Context context, String appId, String appKey, String channel) {
    }

    /** Upload policy and interval. */
    public static void a(int policy, long interval) {
    }

    /** Turns a collection option on or off. */
    public static void a(boolean enabled) {
    }

    /** Id of this device as the SDK reports it: the platform's ANDROID_ID. */
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Page view. */
    public static void a(Activity activity, String page) {
    }

    /** Upload of the recorded events. */
    public static void a() {
    }

    /** Count event. */
    public static void a(String category, String key) {
    }

    public static void a(String category, String key, Map<String, String> params) {
    }

    /** Value event. */
    public static void a(String category, String key, long value) {
    }

    public static void a(String category, String key, long value, Map<String, String> params) {
    }

    /** String property. */
    public static void a(String category, String key, String value) {
    }
}
