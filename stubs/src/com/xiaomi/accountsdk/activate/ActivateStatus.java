// Stand-in for the account SDK's com.xiaomi.accountsdk.activate.ActivateStatus (no registry serves the SDK).
package com.xiaomi.accountsdk.activate;

/**
 * SIM activation states, numbered from 1. The receiver uses them as int codes; the state table
 * (ActivateStatusMapping) is sized by {@link #values()}.
 */
public final class ActivateStatus {
    public static final int NONE = 1;
    public static final int SIM_INSERTED = 2;
    public static final int SIM_REMOVED = 3;
    public static final int ACTIVATE_FAILED = 4;
    public static final int ACTIVATE_CODE_2 = 5;
    public static final int ACTIVATE_CODE_3 = 6;

    private ActivateStatus() {
    }

    /** Every state, in number order. */
    public static int[] values() {
        return new int[]{NONE, SIM_INSERTED, SIM_REMOVED, ACTIVATE_FAILED, ACTIVATE_CODE_2, ACTIVATE_CODE_3};
    }
}
