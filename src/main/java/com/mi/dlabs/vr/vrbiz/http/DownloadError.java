/*
 * Keeps only errorCode; the constructor discards status, reason and exception.
 */
package com.mi.dlabs.vr.vrbiz.http;

public final class DownloadError {
    public int errorCode;

    public DownloadError(int status, int errorCode, int reason, Exception exception) {
        this.errorCode = errorCode;
    }
}
