/*
 * Plays two roles. Instances are jobs with an optional wait limit that TaskMessageQueue checks
 * against startWait before it calls run. The statics hold app-wide identity values set by init,
 * and wrap reads and writes on the default SharedPreferences. Version name and package name are
 * looked up lazily from the stored context and then cached, so init must run before them.
 */
package com.mi.dlabs.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;

import java.util.Map;

public abstract class TimedTask {
    /**
     * These statics are shared by every instance and are set only through init or the lazy
     * getters.
     */
    private static Context appContext;
    private static String appId;
    private static String channel;
    private static String versionName;
    private static String packageName;
    private static String deviceId;
    private static String launchTime;

    /**
     * Milliseconds, compared by the queue with the time elapsed since startWait; a value of 0 or
     * less disables the check.
     */
    int maxWaitTime = -1;
    /**
     * Epoch milliseconds to count the wait from, set through setStartWait before posting. If left
     * at 0 while a limit is set, the elapsed time is the whole current epoch value and the job is
     * dropped.
     */
    long startWait;

    public TimedTask() {

    }

    public TimedTask(int maxTime) {
        maxWaitTime = maxTime;
    }

    public abstract void run();

    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public void setStartWait(long startWait) {
        this.startWait = startWait;
    }

    /**
     * Returns defValue when the key is absent; SharedPreferences throws ClassCastException if the
     * key holds another type.
     */
    public static String  getSettingString(Context context,String key, String defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defValue);
    }

    public static void setSettingString(Context context,String key,String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously on the calling thread; its success result is discarded here
        // and in the other setters.
        preferences.edit().putString(key, value).commit();
    }

    public static boolean getSettingBoolean(Context context,String key, boolean def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, def);
    }

    public static void setSettingBoolean(Context context,String key, boolean set) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(key, set).commit();
    }

    public static void setSettingInt(Context context,String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(key, value).commit();
    }

    public static int getSettingInt(Context context,String key, int def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, def);
    }

    public static void setSettingLong(Context context,String key, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putLong(key, value).commit();
    }

    public static long getSettingLong(Context context,String key, long def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, def);
    }

    public static void removePreference(Context context,String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().remove(key).commit();
    }

    /**
     * Logs every entry of the default preferences at debug level, one key:value line each, in the
     * map's iteration order.
     */
    public static void dumpDefaultPreference(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        StringBuffer text = new StringBuffer();
        text.append("default preference:").append("\n");
        Map<String, ?> map = preferences.getAll();
        for (String key : map.keySet()) {
            text.append(key).append(":").append(map.get(key)).append("\n");
        }
        Logger2.debug(text.toString());
    }

    private static void dumpPreference(SharedPreferences preferences, String name) {
        StringBuffer text = new StringBuffer();
        text.append(name).append("\n");
        Map<String, ?> map = preferences.getAll();
        for (String key : map.keySet()) {
            text.append(key).append(":").append(map.get(key)).append("\n");
        }
        Logger2.debug(text.toString());
    }

    /**
     * Reads the same store and keys as getSettingBoolean, so a flag and a boolean setting with the
     * same key are one value.
     */
    public static boolean getFlag(Context context,String key, boolean defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defValue);
    }

    public static void setFlag(Context context,String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void noop() {};

    /**
     * Each call replaces all four values and restamps launchTime with the current epoch
     * milliseconds as a decimal string; cached version and package names are kept.
     */
    public static void init(Context context, String id, String cnl,
                            String device) {
        appContext = context;
        appId = id;
        channel = cnl;
        deviceId = device;
        launchTime = String.valueOf(System.currentTimeMillis());
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Cached after the first non-empty result; while empty it retries on every call. A lookup
     * exception is swallowed and null is returned. getPackageManager is outside the try, so
     * appContext must already be set.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    appContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
        }

        return versionName;

    }

    public static String getLaunchTime() {
        return launchTime;
    }

    /**
     * Cached once non-empty; needs appContext set by init.
     */
    public static String getPackageName2() {
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }

        packageName = appContext.getPackageName();
        return packageName;
    }

}
