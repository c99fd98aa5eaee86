package com.mi.dlabs.app.click;

import android.os.SystemClock;

/**
 * One debounce for taps on the main thread: a tap within MIN_CLICK_INTERVAL of the last accepted
 * tap is reported as too fast and is not recorded, so a burst of taps lets only its first through.
 */
public final class ClickGuard {

    private static final long MIN_CLICK_INTERVAL = 500L;

    // Starts one interval before time 0, so the first tap is always accepted.
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    private ClickGuard() {
    }

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
