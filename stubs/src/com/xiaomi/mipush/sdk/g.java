// Stand-in for the push SDK's message class (com.xiaomi.mipush.sdk.g, a pushed message).
package com.xiaomi.mipush.sdk;

public class g {
    private String content;

    /** The message content (the app's jump data). */
    public String b() {
        return content;
    }

    @Override
    public String toString() {
        return "g{content=" + content + "}";
    }
}
