package com.mi.dlabs.component.base64;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link Base64OutputStream} will write data to another
 * <tt>OutputStream</tt>, given in the constructor, and
 * encode/decode to/from Base64 notation on the fly.
 */
public final class Base64OutputStream extends FilterOutputStream {

    private boolean encode;
    private int position;
    private byte[] buffer;
    private int bufferSize;
    private boolean breakLines;
    private byte[] decodabet;
    private int lineLength;
    private boolean pending;
    private byte[] encodeBuffer;
    private int options;

    /**
     * Constructs a {@link Base64OutputStream} in ENCODE or DECODE mode.
     *
     * @param out
     *            the <tt>OutputStream</tt> to which data is written.
     * @param options
     *            Specified options.
     */
    public Base64OutputStream(OutputStream out, int options) {
        super(out);
        // Same option bits as Base64InputStream: bit 1 encodes, bit 8 turns off line breaks.
        this.breakLines = (options & 8) != 8;
        this.encode = (options & 1) == 1;
        // Sizes are the reverse of the input stream: collect 3 raw bytes to encode, or 4 chars to
        // decode.
        this.bufferSize = this.encode ? 3 : 4;
        this.buffer = new byte[this.bufferSize];
        this.position = 0;
        this.lineLength = 0;
        this.pending = false;
        // Holds one converted group: 4 chars when encoding, up to 3 bytes when decoding.
        this.encodeBuffer = new byte[4]; // Small buffer holding converted data
        this.options = options; // Record for later

        Base64.getAlphabet(options);
        this.decodabet = Base64.getDecodabet(options);
    }

    @Override
    public final void write(int theByte) throws IOException {
        if (this.encode) {
            this.buffer[this.position++] = (byte) theByte;

            if (this.position >= this.bufferSize) // Enough to encode.
            {
                this.out.write(Base64.encode3to4(this.encodeBuffer, this.buffer, this.bufferSize, this.options));
                this.lineLength += 4;

                // Each full group adds 4 chars, so a newline follows every 19 groups (76 chars).
                if (this.breakLines && this.lineLength >= 76) {
                    this.out.write('\n');
                    this.lineLength = 0;
                }

                this.position = 0;
            }

        } else {
            // Meaningful Base64Coder character?
            if (this.decodabet[theByte & 0x7f] > -5) {
                this.buffer[this.position++] = (byte) theByte;

                if (this.position >= this.bufferSize) // Enough to output.
                {
                    int len = Base64.decode4to3(this.buffer, 0, this.encodeBuffer, 0, this.options);
                    this.out.write(this.encodeBuffer, 0, len);

                    this.position = 0;
                }
            } else if (this.decodabet[theByte & 0x7f] != -5) {
                throw new IOException("Invalid character in Base64Coder data.");
            }
        }

    }

    @Override
    public final void write(byte[] theBytes, int off, int len) throws IOException {
        // Bytes go through write(int) one by one, so grouping and line breaks match single-byte
        // writes.
        for (int i = 0; i < len; i++) {
            write(theBytes[off + i]);
        }

    }

    @Override
    public final void close() throws IOException {
        // 1. Ensure that pending characters are written
        if (this.position > 0) {
            // A partial encode group is padded and flushed; leftover chars when decoding mean the
            // input was not a whole number of groups.
            if (this.encode) {
                this.out.write(Base64.encode3to4(this.encodeBuffer, this.buffer, this.position, this.options));
                this.position = 0;
            } else {
                throw new IOException("Base64Coder input not properly padded.");
            }

        }

        // 2. Actually close the stream
        // Base class both flushes and closes.
        super.close();

        // After close, buffer is null, so any further write fails.
        this.buffer = null;
        this.out = null;
    }

}
