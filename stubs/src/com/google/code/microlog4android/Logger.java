// Stand-in for microlog4android's com.google.code.microlog4android.Logger (no registry serves the library).
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.FileAppender;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each message to every appender added to it.
 */
public class Logger {
    private final List<FileAppender> appenders = new ArrayList<FileAppender>();

    Logger() {
    }

    public void addAppender(FileAppender appender) {
        appenders.add(appender);
    }

    public FileAppender getAppender(int index) {
        return appenders.get(index);
    }

    public void debug(Object message, Throwable t) {
        for (FileAppender appender : appenders) {
            appender.doLog("DEBUG", message, t);
        }
    }
}
