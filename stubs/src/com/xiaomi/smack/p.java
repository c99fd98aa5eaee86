// Stand-in for the push SDK's connection exception com.xiaomi.smack.p (no registry serves the SDK).
package com.xiaomi.smack;

/**
 * An exception that wraps the error that caused it.
 */
public class p extends Exception {
    public p(Throwable cause) {
        super(cause);
    }

    /** The wrapped error, or null. */
    public Throwable a() {
        return getCause();
    }
}
