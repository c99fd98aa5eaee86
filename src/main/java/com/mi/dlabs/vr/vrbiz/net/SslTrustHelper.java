/*
 * Builds TLS settings from the platform's default X509 trust manager and from LogHostnameVerifier,
 * which passes a single host. These settings are applied either process-wide to HttpsURLConnection
 * or to an OkHttp builder. Both paths share one trust-manager array, created on first use.
 */
package com.mi.dlabs.vr.vrbiz.net;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Trust manager that accepts every certificate chain without checking it.
 */
public final class SslTrustHelper implements X509TrustManager {
    private static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];
    /**
     * Holds the platform trust manager, built by whichever public method runs first and reused by
     * both afterwards.
     */
    private static TrustManager[] trustManagers;

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return EMPTY_CERTIFICATES;
    }

    /**
     * A factory initialized with a null KeyStore uses the system's trusted certificates. The first
     * X509 manager it yields is returned, and any lookup failure becomes IllegalStateException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static void installDefaultTrust() {
        // Replaces the default verifier for every later HttpsURLConnection in the process, so
        // connections to any other host fail verification.
        HttpsURLConnection.setDefaultHostnameVerifier(new LogHostnameVerifier());
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{platformTrustManager()};
        }
        SSLContext context = null;
        try {
            // If the context cannot be created or initialized, the error is only printed and
            // context stays null, so the socket-factory call below throws NullPointerException.
            context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    public static OkHttpClient.Builder applyTrustTo(OkHttpClient.Builder client) {
        SSLContext context = null;
        // A null builder comes back as null and leaves the shared trust state untouched.
        if (client == null) {
            return null;
        }
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{platformTrustManager()};
        }
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // OkHttp gets the same trust-manager object the context was built with, followed by the
        // single-host verifier.
        client.sslSocketFactory(context.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        client.hostnameVerifier(new LogHostnameVerifier());
        return client;
    }
}
