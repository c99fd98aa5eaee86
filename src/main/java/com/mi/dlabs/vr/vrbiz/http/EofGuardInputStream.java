/*
 * Wraps an input stream so that once a bulk read returns -1, every later bulk read returns -1
 * without reading the underlying stream again.
 */
package com.mi.dlabs.vr.vrbiz.http;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EofGuardInputStream extends FilterInputStream {
    private boolean ended;

    public EofGuardInputStream(InputStream inputStream) {
        super(inputStream);
    }

    // Once the end of the stream was seen, keep returning -1 without reading again
    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (!this.ended) {
            // A zero-length request returns 0 and leaves the flag unset; only -1 marks the end.
            length = super.read(buffer, offset, length);
            if (length != -1) {
                return length;
            }
        }
        this.ended = true;
        return -1;
    }
}
