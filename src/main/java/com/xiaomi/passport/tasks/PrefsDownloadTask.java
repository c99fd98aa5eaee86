/*
 * Refreshes the app configuration at most once per 24 hours. It sets the SDK application context,
 * initialises the config store, compares the stored lastDownloadTime with the current time, and
 * calls PassportUtils.fetchAppConfig once a full day has passed. The timestamp is saved only after
 * a fetch returns without throwing, so a failed fetch is logged and tried again on the next run.
 */
package com.xiaomi.passport.tasks;

import android.app.Application;

import com.mi.dlabs.component.commonview.viewpager.PagerAdapterHost;
import com.xiaomi.accountsdk.account.AccountSdkContext;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.config.AppConfigHelper;
import com.xiaomi.passport.utils.PassportUtils;
import com.xiaomi.passport.utils.PreferenceStore;

public final class PrefsDownloadTask implements Runnable {
    private final Application application;
    private volatile PagerAdapterHost configLoader;

    public PrefsDownloadTask(Application application) {
        this.application = application;
    }
    @Override
    public final void run() {
        AccountSdkContext.setApplicationContext(this.application);
        // Touching the helper initialises ConfigHolder with the context set on the previous line.
        AppConfigHelper.getInstance();
        final PreferenceStore store = AppConfigHelper.getStore();
        long defaultTime = 0;
        // Math.abs counts a clock moved backwards as elapsed time too. With no stored time the
        // default of 0 makes the gap far larger than a day, so the first run downloads.
        final long elapsed = Math.abs(System.currentTimeMillis() - store.getLong("lastDownloadTime", defaultTime));
        final long oneDay = 86400000L;
        if (elapsed < oneDay) {
            AccountLog.info(this.getClass().getSimpleName(), "not download twice within 24 hours");
            return;
        }
        try {
            PassportUtils.fetchAppConfig();
            final PagerAdapterHost configLoader = this.configLoader;
            store.putLong("lastDownloadTime", System.currentTimeMillis());
        }
        catch (Exception ex) {
            AccountLog.error(this.getClass().getSimpleName(), "failed to get app config", ex);
        }
    }
}
