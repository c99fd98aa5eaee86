package com.xiaomi.passport.ui;

/**
 * A callback that receives one result as two strings, qs and hash.
 */
public interface ResultCallback {

    public void onResult(String qs, String hash);
}
