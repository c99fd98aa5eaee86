/*
 * Callback run on an account change; notifiers clear listeners after each.
 */
package com.mi.dlabs.vr.vrbiz.account;

public interface AccountListener {
    void onAccountChanged();
}
