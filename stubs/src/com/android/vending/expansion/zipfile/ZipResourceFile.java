// Stand-in for the Play APK Expansion zip library's reader
// (com.android.vending.expansion.zipfile.ZipResourceFile, shipped as source in the Android SDK
// extras; no registry serves it). It reads the zip's central directory and hands out stored
// (uncompressed) entries as AssetFileDescriptors over the zip file, as the library does; compressed
// entries give null.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses the zip once, in the constructor, into a map from entry name to entry in directory order;
 * each entry's data offset is taken from its local header, so later lookups only open the zip
 * again when a stored entry's descriptor is asked for.
 */
public class ZipResourceFile {

    public static final class ZipEntryRO {
        public final File mFile;
        public final String mFileName;
        public final int mMethod;
        public final long mOffset;
        public final long mCompressedLength;
        public final long mUncompressedLength;

        ZipEntryRO(File file, String fileName, int method, long offset, long compressedLength,
                long uncompressedLength) {
            mFile = file;
            mFileName = fileName;
            mMethod = method;
            mOffset = offset;
            mCompressedLength = compressedLength;
            mUncompressedLength = uncompressedLength;
        }

        public boolean isUncompressed() {
            return mMethod == 0;
        }

        public AssetFileDescriptor getAssetFileDescriptor() {
            if (!isUncompressed()) {
                return null;
            }
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                return new AssetFileDescriptor(pfd, mOffset, mUncompressedLength);
            } catch (IOException e) {
                return null;
            }
        }
    }

    private final Map<String, ZipEntryRO> entries = new LinkedHashMap<String, ZipEntryRO>();

    public ZipResourceFile(String zipFileName) throws IOException {
        File file = new File(zipFileName);
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // The end-of-central-directory record is the last 22 bytes plus an optional comment.
            long length = raf.length();
            long eocd = -1;
            for (long pos = length - 22; pos >= 0 && pos >= length - 22 - 65535; pos--) {
                raf.seek(pos);
                if (readLeInt(raf) == 0x06054b50) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                throw new IOException("not a zip file: " + zipFileName);
            }
            raf.seek(eocd + 10);
            int count = readLeShort(raf);
            raf.seek(eocd + 16);
            long cdOffset = readLeInt(raf) & 0xffffffffL;
            long pos = cdOffset;
            for (int i = 0; i < count; i++) {
                raf.seek(pos);
                if (readLeInt(raf) != 0x02014b50) {
                    throw new IOException("bad central directory in " + zipFileName);
                }
                raf.seek(pos + 10);
                int method = readLeShort(raf);
                raf.seek(pos + 20);
                long compressed = readLeInt(raf) & 0xffffffffL;
                long uncompressed = readLeInt(raf) & 0xffffffffL;
                int nameLen = readLeShort(raf);
                int extraLen = readLeShort(raf);
                int commentLen = readLeShort(raf);
                raf.seek(pos + 42);
                long localHeader = readLeInt(raf) & 0xffffffffL;
                byte[] name = new byte[nameLen];
                raf.readFully(name);
                // The data starts after the local header, whose own name and extra lengths may
                // differ from the central directory's.
                raf.seek(localHeader + 26);
                int localNameLen = readLeShort(raf);
                int localExtraLen = readLeShort(raf);
                long dataOffset = localHeader + 30 + localNameLen + localExtraLen;
                String fileName = new String(name, StandardCharsets.UTF_8);
                entries.put(fileName, new ZipEntryRO(file, fileName, method, dataOffset, compressed, uncompressed));
                pos += 46 + nameLen + extraLen + commentLen;
            }
        } finally {
            raf.close();
        }
    }

    public ZipEntryRO[] getAllEntries() {
        return entries.values().toArray(new ZipEntryRO[entries.size()]);
    }

    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
        ZipEntryRO entry = entries.get(assetPath);
        return entry == null ? null : entry.getAssetFileDescriptor();
    }

    private static int readLeShort(RandomAccessFile raf) throws IOException {
        return raf.readUnsignedByte() | (raf.readUnsignedByte() << 8);
    }

    private static int readLeInt(RandomAccessFile raf) throws IOException {
        return readLeShort(raf) | (readLeShort(raf) << 16);
    }
}
