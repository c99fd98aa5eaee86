/*
 * Stores and reads per-configuration display flags, texts and version numbers in a shared
 * preference store, keyed by configuration id, value kind and language. Setters take the language
 * as an argument, while getters use the current default locale converted by
 * CommonUtils.localeToString, so a value is read back only when the device locale maps to the same
 * string it was written under. The helper and the store both come from ConfigHolder.
 */
package com.xiaomi.passport.config;

import com.mi.dlabs.app.util.CommonUtils;
import com.xiaomi.passport.utils.PreferenceStore;

import java.util.Locale;

public final class AppConfigHelper {

    public static AppConfigHelper getInstance() {
        return ConfigHolder.helper;
    }

    public static PreferenceStore getStore() {
        return ConfigHolder.store;
    }

    public final void setDisplay(ConfigureId configureId, boolean display, String lang) {
        checkConfigureId(configureId);
        ConfigHolder.store.putBoolean(key(configureId, "display", lang), display);
    }

    public final void setText(ConfigureId configureId, String text, String lang) {
        checkConfigureId(configureId);
        ConfigHolder.store.putString(key(configureId, "text", lang), text);
    }

    public final void setVersion(ConfigureId configureId, int version, String lang) {
        checkConfigureId(configureId);
        ConfigHolder.store.putInt(key(configureId, "version", lang), version);
    }

    public final String getText(ConfigureId configureId) {
        checkConfigureId(configureId);
        return ConfigHolder.store.getString(key(configureId, "text", CommonUtils.localeToString(
                Locale.getDefault())));
    }

    /**
     * Returns defaultOrCurrentValue when no flag is stored for the current locale.
     */
    public final boolean isDisplay(ConfigureId configureId, boolean defaultOrCurrentValue) {
        checkConfigureId(configureId);
        return ConfigHolder.store
                .getBoolean(key(configureId, "display", CommonUtils.localeToString(
                        Locale.getDefault())), defaultOrCurrentValue);
    }

    /**
     * Returns 0 when no version is stored for the current locale.
     */
    public final int getVersion(ConfigureId configureId) {
        checkConfigureId(configureId);
        return ConfigHolder.store.getInt(key(configureId, "version", CommonUtils.localeToString(
                Locale.getDefault())), 0);
    }

    /**
     * Keys take the form id_suffix_lang; for example, an id whose key is "reg" with suffix "text"
     * and lang "en_US" gives "reg_text_en_US".
     */
    private static String key(ConfigureId configureId, String suffix, String lang) {
        return String.format("%s_%s_%s", configureId.key, suffix, lang);
    }

    /**
     * Every accessor calls this first, so a null id fails here with IllegalArgumentException
     * instead of failing inside key().
     */
    private static void checkConfigureId(ConfigureId configureId) {
        if (configureId == null) {
            throw new IllegalArgumentException("empty configureId");
        }
    }
}
