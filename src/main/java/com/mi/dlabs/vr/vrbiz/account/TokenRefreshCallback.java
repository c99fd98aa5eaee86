/*
 * Receives a refresh outcome; on failure both token strings are null.
 */
package com.mi.dlabs.vr.vrbiz.account;

public interface TokenRefreshCallback {
    void onTokenRefreshed(boolean success, String serviceToken, String security);
}
