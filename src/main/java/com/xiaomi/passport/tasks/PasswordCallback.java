/*
 * Receives a generated password or null, or RegisterTask's error message text.
 */
package com.xiaomi.passport.tasks;

public interface PasswordCallback {
    void onPasswordGenerated(final String password);
}
