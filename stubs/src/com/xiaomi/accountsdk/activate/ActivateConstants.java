// Stand-in for the account SDK's com.xiaomi.accountsdk.activate.ActivateConstants (no registry serves the SDK).
package com.xiaomi.accountsdk.activate;

public final class ActivateConstants {
    /** Action the SIM-activation service is bound with. */
    public static final String ACTION_ACTIVATE_SERVICE = "com.xiaomi.action.ACTIVATE_SERVICE";

    private ActivateConstants() {
    }
}
