// Stand-in server helper: the bytes of the files and images the local stand-in server hands out.
package com.mi.dlabs.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Made-up content: a download file's byte at an offset depends only on its path and the offset,
 * so a resumed download continues with the same bytes; images are small one-colour PNGs.
 */
final class Bytes {
    private Bytes() {
    }

    /** Byte number offset of the file at path. */
    static int at(String path, long offset) {
        return (int) (mix(path.hashCode() + (offset >>> 3)) >>> ((offset & 7) * 8)) & 0xff;
    }

    /** Writes bytes [from, to] (inclusive) of the file at path. */
    static void write(String path, long from, long to, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        long offset = from;
        while (offset <= to) {
            int n = (int) Math.min(buffer.length, to - offset + 1);
            for (int i = 0; i < n; i++) {
                buffer[i] = (byte) at(path, offset + i);
            }
            out.write(buffer, 0, n);
            offset += n;
        }
    }

    /** Hex MD5 of the whole file at path. */
    static String md5(String path, long size) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (long i = 0; i < size; i++) {
                digest.update((byte) at(path, i));
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64x64 PNG in one colour taken from the name. */
    static byte[] png(String name) {
        int size = 64;
        int rgb = (int) mix(name.hashCode()) & 0xffffff;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0; // filter type: none
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** splitmix64 finaliser. */
    private static long mix(long z) {
        z += 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
