/*
 * Accepts names ending in the lowercase .apk suffix; the match is case-sensitive.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import java.io.File;
import java.io.FilenameFilter;

final class ApkFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.endsWith(".apk");
    }
}
