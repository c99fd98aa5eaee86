/*
 * Rejects entries named Camera or Screenshots, in any letter case, and hidden entries whose names
 * start with a dot; used to pick which DCIM subfolders get scanned.
 */
package com.mi.dlabs.vr.vrbiz.path;

import java.io.File;
import java.io.FileFilter;

final class NonMediaDirFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return !"Camera".equalsIgnoreCase(pathname.getName())
                && !"Screenshots".equalsIgnoreCase(pathname.getName())
                && !pathname.getName().startsWith(".");
    }
}
