/*
 * Forwards Unity analytics calls to CommonUtils tracking, either counting an event or recording it
 * with a numeric value such as a duration.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import com.mi.dlabs.app.util.CommonUtils;

public class StatisticBridge {

    public static void recordCount(String key, String category) {
        CommonUtils.trackEvent(key, category);
    }
    public static void recordCalculate(String key, String category, long duration) {
        CommonUtils.trackEventWithValue(key, category, duration);
    }
}
