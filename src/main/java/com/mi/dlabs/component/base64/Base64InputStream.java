package com.mi.dlabs.component.base64;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link Base64InputStream} will read data from another
 * <tt>InputStream</tt>, given in the constructor, and
 * encode/decode to/from Base64 notation on the fly.
 *
 *
 * <p>
 * Does not support {@link #mark mark}/{@link #reset reset}.
 */
public final class Base64InputStream extends FilterInputStream {

    /**
     * Set from bit 1 of options in the constructor; fixes the direction for the stream's whole
     * life.
     */
    private boolean encode; // Encoding or decoding
    private int position; // Current position in the buffer
    private byte[] buffer; // Small buffer holding converted data
    private int bufferLength; // Number of valid bytes in the buffer
    private int options; // Option flags
    private int lineLength;
    /**
     * True unless bit 8 of options is set; only consulted when encoding.
     */
    private boolean breakLines; // Break lines at less than 80 characters
    private byte[] decodabet;

    /**
     * Encoding turns 3 input bytes into 4 output chars, so the buffer holds 4; decoding holds the
     * 3 bytes from one 4-char group.
     */
    private int bufferSize;// Size of the temporary buffer (4 when encoding, 3 when decoding)

    /**
     * Constructs a {@link Base64InputStream} in ENCODE or DECODE mode.
     * 
     * @param in
     *            the <tt>InputStream</tt> from which to read data.
     * @param options
     *            Specified options
     */
    public Base64InputStream(InputStream in, int options) {
        super(in);
        this.breakLines = (options & 8) != 8;
        this.encode = (options & 1) == 1;
        this.bufferSize = this.encode ? 4 : 3;
        this.buffer = new byte[bufferSize];
        // Negative means the buffer is spent and the next read must refill it.
        this.position = -1;
        this.lineLength = 0;
        this.options = options; // Record for later

        Base64.getAlphabet(options);
        this.decodabet = Base64.getDecodabet(options);
    }

    @Override
    public final int read() throws IOException {

        // Refill one group only when the buffer is spent; otherwise serve bytes already converted.
        if (this.position < 0) {
            if (!this.encode) {
                byte[] b4 = new byte[4];

                int i = 0;

                for (i = 0; i < 4; i++) {
                    // Read four "meaningful" bytes:
                    int b = 0;

                    // The 0x7f mask keeps the table index in 0..127; input whose table entry is -5
                    // or lower is skipped, so it never fills one of the four slots.
                    do {
                        b = this.in.read();
                    } while (b >= 0 && this.decodabet[b & 0x7f] <= -5);

                    if (b < 0) {
                        break; // Reads a -1 if end of stream
                    }
                    b4[i] = (byte) b;
                }

                // Only a full group of 4 is decoded; end of input before any byte is clean EOF,
                // and 1 to 3 leftover chars are an error.
                if (i == 4) {
                    this.bufferLength = Base64.decode4to3(b4, 0, this.buffer, 0, this.options);
                    this.position = 0;
                } else if (i == 0) {
                    return -1;
                } else {
                    // Must have broken out from above.
                    throw new IOException("Improperly padded Base64Coder input.");
                }

            } else {
                byte[] b3 = new byte[3];
                int bytesRead = 0;

                int i = 0;

                // The loop goes on after -1, so b3 holds only the bytesRead bytes actually read;
                // encode3to4 pads a short group.
                for (i = 0; i < 3; i++) {
                    try {
                        int b = in.read();

                        // If end of stream, b is -1.
                        if (b >= 0) {
                            b3[i] = (byte) b;
                            bytesRead++;
                        }
                    } catch (IOException e) {
                        // only a problem if we got no data at all.
                        if (i == 0) {
                            // A read error after at least one byte ends the group early, and those
                            // bytes are still encoded.
                            throw e;
                        }
                    }

                } // end for: each needed input byte

                if (bytesRead > 0) {
                    Base64.encode3to4(b3, 0, bytesRead, buffer, 0, this.options);
                    this.position = 0;
                    this.bufferLength = 4;
                } else {
                    return -1;
                }

            } // End else encode

        }

        if (this.position < 0) {
            throw new IOException("Error in Base64Coder code reading stream.");
        } else if (this.position >= this.bufferLength) {
            // Out of Base64Coder.
            return -1;
        } else if (this.encode && this.breakLines && this.lineLength >= 76) {
            // Urgh. Stupid line break.
            this.lineLength = 0;
            return '\n';
        } else {
            // Meaningful Base64Coder character?
            this.lineLength++;
            byte b = this.buffer[this.position++];

            // Reset against bufferSize, not bufferLength, so the next call refills.
            if (this.position >= this.bufferSize) {
                this.position = -1;
            }

            return b & 0xFF; // This is how you "cast" a byte that's
            // intended to be unsigned.
        }

    }

    @Override
    public final int read(byte[] dest, int off, int len) throws IOException {
        int i;
        int b;

        // Returns -1 only if nothing was read; otherwise the count, which may be below len. len 0
        // returns 0.
        for (i = 0; i < len; i++) {
            b = read();

            if (b >= 0) {
                dest[off + i] = (byte) b;
            } else if (i == 0) {
                return -1;
            } else {
                break; // Out of 'for' loop
            }
        }

        return i;
    }

}
