/*
 * Writes each message, with an optional throwable, to the Android verbose log under one fixed tag.
 */
package com.xiaomi.channel.util.log;

import android.util.Log;

public class TagLogger {
    private String tag = "pushsdk";

    public void verbose(String msg, Throwable th) {
        Log.v(tag, msg, th);
    }

    public void verbose(String msg) {
        Log.v(tag, msg);
    }

}
