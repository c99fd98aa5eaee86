/*
 * Checks that Base64.encode output decodes back through Base64InputStream, and that its flags give
 * the same text as java.util.Base64: 8 matches the plain encoder, 24 the URL-safe one, and 0 the
 * MIME encoder with 76-character lines ending in '\n'. encodeFile with 25 is also checked against
 * the URL-safe encoder.
 */
package com.mi.dlabs.component.base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Base64Test {

    /**
     * The bytes i * 7 + 0xf8 vary and reach high values, so 200 of them encode to text holding
     * both '+' and '/'.
     */
    private static byte[] sample(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 7 + 0xf8);
        }
        return data;
    }

    /**
     * Reads the stream one byte at a time until read() returns a negative value at its end.
     */
    private static byte[] decode(String text) throws Exception {
        InputStream in = new Base64InputStream(
                new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)), 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void encodedTextDecodesToTheSameBytes() throws Exception {
        // Lengths 1, 2, 3 end in two, one and no padding signs; 200 bytes span several lines.
        for (int length : new int[] {1, 2, 3, 200}) {
            byte[] data = sample(length);
            assertArrayEquals("length " + length, data, decode(Base64.encode(data, 0)));
        }
    }

    @Test
    public void flagsMatchJavaUtilBase64() {
        byte[] data = sample(200);
        String plain = Base64.encode(data, 8);
        assertTrue(plain.contains("+") && plain.contains("/"));
        assertEquals(java.util.Base64.getEncoder().encodeToString(data), plain);
        // Flags 24 give the URL-safe alphabet with no line breaks.
        assertEquals(java.util.Base64.getUrlEncoder().encodeToString(data), Base64.encode(data, 24));
        assertEquals(java.util.Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data),
                Base64.encode(data, 0));
    }

    @Test
    public void encodeFileWithUploadOptionsIsUrlSafeOnOneLine() throws Exception {
        byte[] data = sample(200);
        File file = File.createTempFile("payload", ".zip");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        assertEquals(java.util.Base64.getUrlEncoder().encodeToString(data),
                Base64.encodeFile(file.getPath(), 25));
        // A file that does not exist gives null instead of throwing.
        assertEquals(null, Base64.encodeFile(new File(file.getParent(), "missing.zip").getPath(), 25));
        file.delete();
    }
}
