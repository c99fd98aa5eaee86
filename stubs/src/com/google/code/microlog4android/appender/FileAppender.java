// Stand-in for microlog4android's com.google.code.microlog4android.appender.FileAppender (no registry serves the library).
package com.google.code.microlog4android.appender;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Appends lines to a file whose name is taken relative to the external storage directory.
 */
public class FileAppender {
    private String fileName;
    private boolean append;
    private PrintWriter writer;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    public void open() throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        writer = new PrintWriter(new FileWriter(file, append));
    }

    public void doLog(String level, Object message, Throwable t) {
        if (writer == null) {
            return;
        }
        writer.println("[" + level + "] " + message);
        if (t != null) {
            t.printStackTrace(writer);
        }
    }

    public void close() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }
}
