package com.mi.dlabs.vr.vrbiz.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class LogHostnameVerifier implements HostnameVerifier {
    /**
     * Only one fixed host name passes, compared ignoring case, and every other host fails.
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return "telemetry.service.example".equalsIgnoreCase(hostname);
    }
}
