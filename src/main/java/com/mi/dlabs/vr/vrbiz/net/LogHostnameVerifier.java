package com.mi.dlabs.vr.vrbiz.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class LogHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Only one fixed host name passes, compared ignoring case, and only when the session certificate
     * matches it; every other host fails.
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return "telemetry.service.example".equalsIgnoreCase(hostname)
                && DEFAULT_VERIFIER.verify(hostname, session);
    }
}
