/*
 * A FileFilter that accepts only directories when passed to File.listFiles.
 */
package com.mi.dlabs.component.util;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter
    implements FileFilter
{

    DirectoryFilter()
    {
    }

    public final boolean accept(File file)
    {
        return file.isDirectory();
    }
}
