/*
 * Checks SystemEnvBridge against Robolectric's settings store and Wi-Fi shadow: the brightness
 * mode setters must write SCREEN_BRIGHTNESS_MODE without touching the level, and the Wi-Fi grade
 * is read from whatever connection info is placed on the shadowed WifiManager.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SystemEnvBridgeTest {

    @Test
    public void automaticAndManualSwitchTheBrightnessModeAndKeepTheLevel() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The level is set first so the final check shows that switching modes left it at 120.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 120);

        SystemEnvBridge.setAutomaticBrightnessMode();
        // 1 and 0 are the platform's automatic and manual values for SCREEN_BRIGHTNESS_MODE.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        SystemEnvBridge.setManualBrightnessMode();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));

        assertEquals(120, SystemEnvBridge.getCurrentBrightness());
    }

    @Test
    public void wifiSignalIsGradedFromOneStrongToFiveNone() {
        // -45 dBm grades 1, -75 grades 3, -100 grades 4 and -101 grades 5; the last two pin the
        // boundary between 4 and 5.
        assertEquals(1, gradeOf(-45));
        assertEquals(3, gradeOf(-75));
        assertEquals(4, gradeOf(-100));
        assertEquals(5, gradeOf(-101));
    }

    /**
     * Places a new WifiInfo holding the given RSSI before each read, so each call sees only its
     * own value and nothing left over from the previous one.
     */
    private static int gradeOf(int rssi) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf(wifi).setConnectionInfo(info);
        return SystemEnvBridge.getWIFIRssiGrade();
    }
}
