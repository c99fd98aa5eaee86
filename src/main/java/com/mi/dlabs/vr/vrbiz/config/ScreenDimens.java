/*
 * Converts a fixed set of dp sizes to pixels once, when the class is first loaded, and exposes
 * them as constants. ScreenInfo.getAppContext() must already return a usable context before any
 * field here is first read, and a later change of display density is not reflected.
 */
package com.mi.dlabs.vr.vrbiz.config;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;

public final class ScreenDimens {
    public static final int size30 = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 30);
    public static final int size360 = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 360);

    public static final int size200 = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 200);

    public static final int size340 = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 340);

    public static final int size150 = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 150);
    public static final int size166 = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 166);
    public static final int size114 = CommonUtils.dpToPx(ScreenInfo.getAppContext(), 114);

    static {
        ScreenInfo.getAppContext().getResources().getDimensionPixelSize(R.dimen.carousel_home_image_width);
        ScreenInfo.getAppContext().getResources().getDimensionPixelSize(R.dimen.carousel_home_image_height);
    }

}
