// Stand-in for microlog4android's com.google.code.microlog4android.LoggerFactory (no registry serves the library).
package com.google.code.microlog4android;

public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return new Logger();
    }
}
