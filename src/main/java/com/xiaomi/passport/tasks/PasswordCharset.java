package com.xiaomi.passport.tasks;

enum PasswordCharset {
    ALPHANUMERIC,

    NUMERIC,

    ALPHA;

    /**
     * Matching ignores case, e.g. "numeric" gives NUMERIC. Null or unknown names throw inside and
     * yield ALPHANUMERIC.
     */
    static PasswordCharset fromName(final String s) {
        PasswordCharset alphanumeric;
        try {
            alphanumeric = valueOf(s.toUpperCase());
        }
        catch (Throwable t) {
            alphanumeric = ALPHANUMERIC;
        }
        return alphanumeric;
    }
}
