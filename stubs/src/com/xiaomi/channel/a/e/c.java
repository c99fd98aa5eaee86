// Stand-in for the push SDK's HTTP client com.xiaomi.channel.a.e.c (no registry serves the SDK).
package com.xiaomi.channel.a.e;

import android.content.Context;

import java.util.Map;

/**
 * Sends nothing: every POST gets no response.
 */
public final class c {
    private c() {
    }

    public static a_2 a(Context context, String url, Map<String, String> params) {
        return null;
    }
}
