/*
 * Holds process-wide static state that init fills in: the application context, a Handler, a named
 * CommonUtils worker, and screen size and density read from the context's display metrics. The
 * getters return whatever init stored, so before init they give null or 0. Width and height are
 * kept in portrait order whatever the orientation at the time of the call.
 */
package com.mi.dlabs.app.context;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;

public final class ScreenInfo {

    private static Context appContext;
    private static Handler mainHandler;
    private static float densityRatio = 0;
    private static float density = 0;
    private static int screenWidth = 0;
    private static int screenHeight =  0;
    private static boolean immersive = false;

    private static CommonUtils asyncThread;

    public static boolean isImmersive() {
        return immersive;
    }

    public static void setImmersive(boolean immersive) {
        ScreenInfo.immersive = immersive;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static CommonUtils getAsyncThread() {
        return asyncThread;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(
                    "Are you kidding me ? context is null");
        }
        // Only the application context is kept, not the passed one, so the stored reference
        // outlives any single component.
        appContext = context.getApplicationContext();
        // The Handler and the worker are created on the first call only; later calls just refresh
        // the context and the metrics. new Handler() binds to the calling thread's looper and
        // throws if that thread has none.
        if (mainHandler == null)
            mainHandler = new Handler();
        if (asyncThread == null)
            asyncThread = new CommonUtils("global_async_thread");

        Context ctx = appContext;
        if (ctx != null && ctx.getResources() != null) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            // Density in dpi over 240; e.g. 480 dpi gives 2.0.
            densityRatio = (float) dm.densityDpi / 240;
            density = dm.density;

            // Swaps so width is always the shorter side; e.g. metrics of 1920x1080 are stored as
            // width 1080, height 1920.
            if (screenWidth > screenHeight) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
            Logger2.info("sScreenWidth=" + screenWidth + ",sScreenHeight"
                    + screenHeight + ",sScreenRate=" + densityRatio
                    + ",sScreenDensity=" + density);
        }

    }

}
