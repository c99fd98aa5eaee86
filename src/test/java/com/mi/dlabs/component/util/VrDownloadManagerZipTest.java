/*
 * Checks that VrDownloadManager.zipFile adds each file of a folder tree once, under its path
 * relative to the zipped folder, both without a filter and with a FileFilter. zipEntries zips into
 * memory, reads the archive back and keeps only file entries, dropping names that end in "/", so
 * directory entries do not affect the lists compared.
 */
package com.mi.dlabs.component.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VrDownloadManagerZipTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<String> zipEntries(File dir, FileFilter filter) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        VrDownloadManager.zipFile(zip, dir, null, filter);
        // Closing ends the last entry and writes the archive's ending into the buffer before it is
        // read back.
        zip.close();
        List<String> names = new ArrayList<String>();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            if (!entry.getName().endsWith("/")) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    @Test
    public void eachFileOfASubfolderIsZippedOnceUnderItsRelativePath() throws Exception {
        File root = folder.newFolder("logs");
        File sub = new File(root, "sub");
        sub.mkdirs();
        new FileOutputStream(new File(root, "a.txt")).close();
        new FileOutputStream(new File(sub, "b.txt")).close();
        new FileOutputStream(new File(sub, "c.log")).close();
        // The names are sorted because listFiles order is not defined; each file appears once, and
        // c.log keeps its "sub/" prefix.
        assertEquals(Arrays.asList("a.txt", "sub/b.txt", "sub/c.log"), sorted(zipEntries(root, null)));
        FileFilter txtOnly = f -> f.isFile() && f.getName().endsWith(".txt");
        // The filter rejects directories, yet sub/b.txt is still found, so zipFile goes into
        // subfolders whatever the filter returns for them and only drops c.log.
        assertEquals(Arrays.asList("a.txt", "sub/b.txt"), sorted(zipEntries(root, txtOnly)));
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    private static List<String> sorted(List<String> names) {
        java.util.Collections.sort(names);
        return names;
    }
}
