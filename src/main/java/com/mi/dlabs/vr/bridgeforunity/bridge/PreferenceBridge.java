package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.mi.dlabs.app.context.ScreenInfo;

/**
 * Preferences shared by the app and the Unity activities. These run in different processes, so the
 * app's default preference file is opened in multi-process mode and re-read on every call.
 */
public class PreferenceBridge {

    private static final String KEY_SAVED_PLAY_MODE = "pref_key_saved_play_mode";
    private static final String KEY_ENABLE_LAUNCHER_DATA_OBJECT_SERIALIZATION =
            "pref_key_enable_launcher_data_object_serialization";

    @SuppressWarnings("deprecation")
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The play mode last chosen in the player, handed to the Unity activity with each video.
     */
    public static int getSavedPlayMode(Context context) {
        return getPreferences(context).getInt(KEY_SAVED_PLAY_MODE, 0);
    }

    /**
     * Debug switch: when on, the launcher bridge also writes every result object to the temp dir.
     */
    public static boolean getEnableLauncherDataObjectSerialization() {
        return getBoolean(ScreenInfo.getAppContext(), KEY_ENABLE_LAUNCHER_DATA_OBJECT_SERIALIZATION, false);
    }
}
