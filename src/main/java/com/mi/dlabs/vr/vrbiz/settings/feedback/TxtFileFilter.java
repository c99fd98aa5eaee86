/*
 * Accepts only regular files whose names end with ".txt" (case-sensitive); directories are
 * rejected.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import java.io.File;
import java.io.FileFilter;

final class TxtFileFilter implements FileFilter {
    TxtFileFilter(LogUploader uploader) {
    }

    @Override
    public final boolean accept(File pathname) {
        return pathname.isFile() && pathname.getName().endsWith(".txt");
    }
}
