package com.xiaomi.videotexture;

import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;

/**
 * Helpers of the video texture plugin.
 */
public class Utils {

    /**
     * True on a MIUI ROM, which sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(CommonUtils.getSystemProperty("ro.miui.ui.version.name"));
    }
}
