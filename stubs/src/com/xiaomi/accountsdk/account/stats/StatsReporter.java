// Stand-in for the account SDK's statistics reporter com.xiaomi.accountsdk.account.stats.StatsReporter (no registry serves the SDK).
package com.xiaomi.accountsdk.account.stats;

/**
 * Records and reports nothing.
 */
public final class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void recordSuccess() {
    }

    public void recordFailure() {
    }

    public void reportFailure() {
    }

    public void reportNeedCaptcha() {
    }

    /** Drops what was recorded. */
    public void clear() {
    }
}
