/*
 * Checks whether a string consists only of the ASCII digits 0 to 9.
 */
package com.mi.dlabs.component.util;

import java.util.regex.Pattern;

public final class StringPatterns
{

    private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+");

    public StringPatterns()
    {
    }

    public static boolean isNumeric(String text)
    {
        // The plus requires at least one digit, so an empty string gives false; null text throws
        // from matcher.
        return DIGITS_PATTERN.matcher(text).matches();
    }

    static 
    {
        Pattern.compile("[\\u4e00-\\u9fa5]+");
        Pattern.compile("[A-Za-z]+");
    }
}
