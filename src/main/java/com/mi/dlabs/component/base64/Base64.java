package com.mi.dlabs.component.base64;

import com.mi.dlabs.component.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Base64 codec with option flags, in the API of the public-domain Base64 class by R. Harder (2.x):
 * 1 selects encoding in the streams, 8 turns off line breaks (otherwise "\n" after every 76
 * characters), 16 selects the URL-safe alphabet ('-' and '_' for '+' and '/'). Output is padded
 * with '='.
 */
public final class Base64 {

    private static final int ENCODE = 1;
    private static final int DONT_BREAK_LINES = 8;
    private static final int URL_SAFE = 16;

    /** Four characters per group, 19 groups per line of 76 characters. */
    private static final int GROUPS_PER_LINE = 19;

    private static final byte EQUALS_SIGN = (byte) '=';
    private static final byte NEW_LINE = (byte) '\n';

    /** Decodabet entries: -5 white space (skipped), -1 the padding sign, -9 anything else. */
    private static final byte WHITE_SPACE_ENC = -5;
    private static final byte EQUALS_SIGN_ENC = -1;
    private static final byte INVALID_ENC = -9;

    private static final byte[] STANDARD_ALPHABET = alphabet('+', '/');
    private static final byte[] URL_SAFE_ALPHABET = alphabet('-', '_');
    private static final byte[] STANDARD_DECODABET = decodabet(STANDARD_ALPHABET);
    private static final byte[] URL_SAFE_DECODABET = decodabet(URL_SAFE_ALPHABET);

    private Base64() {
    }

    private static byte[] alphabet(char c62, char c63) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + c62 + c63;
        byte[] alphabet = new byte[64];
        for (int i = 0; i < 64; i++) {
            alphabet[i] = (byte) chars.charAt(i);
        }
        return alphabet;
    }

    /** 128 entries; callers index it with the character masked by 0x7f. */
    private static byte[] decodabet(byte[] alphabet) {
        byte[] decodabet = new byte[128];
        Arrays.fill(decodabet, INVALID_ENC);
        decodabet['\t'] = WHITE_SPACE_ENC;
        decodabet['\n'] = WHITE_SPACE_ENC;
        decodabet['\r'] = WHITE_SPACE_ENC;
        decodabet[' '] = WHITE_SPACE_ENC;
        decodabet['='] = EQUALS_SIGN_ENC;
        for (int i = 0; i < 64; i++) {
            decodabet[alphabet[i]] = (byte) i;
        }
        return decodabet;
    }

    static byte[] getAlphabet(int options) {
        return (options & URL_SAFE) == URL_SAFE ? URL_SAFE_ALPHABET : STANDARD_ALPHABET;
    }

    static byte[] getDecodabet(int options) {
        return (options & URL_SAFE) == URL_SAFE ? URL_SAFE_DECODABET : STANDARD_DECODABET;
    }

    /**
     * Encodes the first numSigBytes (1 to 3) of threeBytes into b4 and returns b4.
     */
    static byte[] encode3to4(byte[] b4, byte[] threeBytes, int numSigBytes, int options) {
        encode3to4(threeBytes, 0, numSigBytes, b4, 0, options);
        return b4;
    }

    /**
     * Encodes numSigBytes (1 to 3) bytes of source from srcOffset into four characters of
     * destination at destOffset; a group of one or two bytes is padded with '='.
     */
    static byte[] encode3to4(byte[] source, int srcOffset, int numSigBytes, byte[] destination,
            int destOffset, int options) {
        byte[] alphabet = getAlphabet(options);
        int bits = (source[srcOffset] & 0xff) << 16;
        if (numSigBytes > 1) {
            bits |= (source[srcOffset + 1] & 0xff) << 8;
        }
        if (numSigBytes > 2) {
            bits |= source[srcOffset + 2] & 0xff;
        }
        destination[destOffset] = alphabet[(bits >>> 18) & 0x3f];
        destination[destOffset + 1] = alphabet[(bits >>> 12) & 0x3f];
        destination[destOffset + 2] = numSigBytes > 1 ? alphabet[(bits >>> 6) & 0x3f] : EQUALS_SIGN;
        destination[destOffset + 3] = numSigBytes > 2 ? alphabet[bits & 0x3f] : EQUALS_SIGN;
        return destination;
    }

    /**
     * Decodes the four characters of source at srcOffset into destination at destOffset and
     * returns the number of bytes written: 1 if the third character is '=', 2 if only the fourth
     * is, otherwise 3.
     */
    static int decode4to3(byte[] source, int srcOffset, byte[] destination, int destOffset,
            int options) {
        byte[] decodabet = getDecodabet(options);
        int bits = (decodabet[source[srcOffset] & 0x7f] << 18)
                | (decodabet[source[srcOffset + 1] & 0x7f] << 12);
        if (source[srcOffset + 2] == EQUALS_SIGN) {
            destination[destOffset] = (byte) (bits >>> 16);
            return 1;
        }
        bits |= decodabet[source[srcOffset + 2] & 0x7f] << 6;
        if (source[srcOffset + 3] == EQUALS_SIGN) {
            destination[destOffset] = (byte) (bits >>> 16);
            destination[destOffset + 1] = (byte) (bits >>> 8);
            return 2;
        }
        bits |= decodabet[source[srcOffset + 3] & 0x7f];
        destination[destOffset] = (byte) (bits >>> 16);
        destination[destOffset + 1] = (byte) (bits >>> 8);
        destination[destOffset + 2] = (byte) bits;
        return 3;
    }

    /**
     * Encodes all of source. Unless option 8 is set, a "\n" separates lines of 76 characters
     * (none after the last line).
     */
    public static String encode(byte[] source, int options) {
        boolean breakLines = (options & DONT_BREAK_LINES) != DONT_BREAK_LINES;
        int groups = (source.length + 2) / 3;
        int newLines = breakLines && groups > 0 ? (groups - 1) / GROUPS_PER_LINE : 0;
        byte[] out = new byte[groups * 4 + newLines];
        int e = 0;
        for (int g = 0; g < groups; g++) {
            if (breakLines && g > 0 && g % GROUPS_PER_LINE == 0) {
                out[e++] = NEW_LINE;
            }
            int d = g * 3;
            encode3to4(source, d, Math.min(3, source.length - d), out, e, options);
            e += 4;
        }
        return new String(out, StandardCharsets.US_ASCII);
    }

    /**
     * Encodes the content of a file through Base64InputStream with the given options; returns
     * null (and logs) if the file cannot be read.
     */
    public static String encodeFile(String filename, int options) {
        InputStream in = null;
        try {
            in = new Base64InputStream(new FileInputStream(filename), options | ENCODE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.US_ASCII);
        } catch (IOException e) {
            Logger2.error("encodeFile " + filename, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
