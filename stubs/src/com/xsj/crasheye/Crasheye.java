// Stand-in for the Crasheye crash-reporting SDK (com.xsj.crasheye): crashes are not reported; the
// calls only record that reporting was set up.
package com.xsj.crasheye;

import android.content.Context;

public final class Crasheye {
    private static String appKey;
    private static String channelId;

    private Crasheye() {
    }

    public static void init(Context context, String appKey) {
        Crasheye.appKey = appKey;
    }

    public static void initWithNativeHandle(Context context, String appKey) {
        Crasheye.appKey = appKey;
    }

    public static void setChannelID(String channelId) {
        Crasheye.channelId = channelId;
    }
}
