// Stand-in for the passport UI library's LoginCallback, which the vendored copy does not hold: how
// LoginBaseFragment hands its work and its result to the screen that hosts it.
package com.xiaomi.passport.ui;

public interface LoginCallback {
    /** The login ended with this user and auth token ("token,security"). */
    void onAccountResult(String userId, String authToken);

    /** Runs an action of the login screen (the host may first check that it can go ahead). */
    void run(Runnable action);
}
