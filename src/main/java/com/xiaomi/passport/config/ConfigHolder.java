/*
 * Holds the preference store named PassportAppConfig and the helper, both created when the class
 * is first initialised from AccountSdkContext's application context.
 */
package com.xiaomi.passport.config;

import com.xiaomi.accountsdk.account.AccountSdkContext;
import com.xiaomi.passport.utils.PreferenceStore;

final class ConfigHolder {
    final static PreferenceStore store = new PreferenceStore(AccountSdkContext.getApplicationContext(), "PassportAppConfig");
    final static AppConfigHelper helper = new AppConfigHelper();
}
