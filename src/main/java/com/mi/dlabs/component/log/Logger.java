/*
 * Callback contract for reporting plain messages and errors with their throwables.
 */
package com.mi.dlabs.component.log;

public interface Logger {

    void logError(String errorMsg, Throwable throwable);

    void log(String msg);
}
