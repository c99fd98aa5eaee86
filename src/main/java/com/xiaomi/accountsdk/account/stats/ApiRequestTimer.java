/*
 * Times one API request and reports its outcome to the shared StatsReporter, if one exists. The
 * URL is tagged with the sid and a hashed device id at construction, and markStart stamps a
 * monotonic start time before the request runs.
 */
package com.xiaomi.accountsdk.account.stats;

import android.os.SystemClock;

import com.xiaomi.passport.utils.HintProvider;

public class ApiRequestTimer {
    private long startTimeMillis;
    private final String url;
    private boolean reported;

    public ApiRequestTimer(String url, String sid) {
        this.startTimeMillis = -1;
        this.reported = false;
        if (url == null) {
            throw new IllegalArgumentException("url can't be null");
        }
        this.url = String.format("http://dummyurl/%s/_ver=%s&hdid=%s", new Object[]{url, sid, new HintProvider().getHashedDeviceId()});
    }

    public void markStart() {
        this.startTimeMillis = SystemClock.elapsedRealtime();
    }

    public void reportSuccess() {
        // A second success call, or a success call after a failure, records nothing.
        if (!this.reported) {
            this.reported = true;
            StatsReporter statsReporter = StatsReporter.getInstance();
            if (statsReporter != null) {
                SystemClock.elapsedRealtime();
                statsReporter.recordSuccess();
            }
        }
    }

    public void reportFailure(Exception ex) {
        // Unlike reportSuccess this does not check the flag, so each call with a non-null
        // exception records another failure.
        this.reported = true;
        StatsReporter statsReporter = StatsReporter.getInstance();
        if (ex != null && statsReporter != null) {
            statsReporter.recordFailure();
        }
    }
}
