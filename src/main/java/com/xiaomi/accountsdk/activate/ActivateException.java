/*
 * Marker exception for error code 7, which the future turns into a CloudServiceFailureException
 * carrying code 7.
 */
package com.xiaomi.accountsdk.activate;

final class ActivateException extends Exception {
    public ActivateException() {
    }
}
