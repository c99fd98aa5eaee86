/*
 * Names the character sets for random password prefixes. fromName falls back to ALPHANUMERIC on
 * any failure, including a null name.
 */
package com.xiaomi.passport.tasks;

enum PasswordCharset {
    ALPHANUMERIC,

    NUMERIC,

    ALPHA;

    static PasswordCharset fromName(final String name) {
        PasswordCharset charset;
        try {
            charset = valueOf(name.toUpperCase());
        }
        catch (Throwable t) {
            charset = ALPHANUMERIC;
        }
        return charset;
    }
}
