package com.mi.dlabs.app.text;

import com.mi.dlabs.component.log.Logger2;

import java.util.List;

/**
 * Null-safe text for request parameters, JSON fields and ContentValues: null becomes "".
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String safeString(String value) {
        return nullToEmpty(value);
    }

    public static String toDbValue(String value) {
        return nullToEmpty(value);
    }

    /**
     * Writes each element of the list to the debug log, one line per element.
     */
    public static void dumpList(List<?> list) {
        for (Object item : list) {
            Logger2.debug(String.valueOf(item));
        }
    }
}
