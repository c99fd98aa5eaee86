// Stand-in for the passport UI library's LoginTaskType, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

/**
 * Kinds of account task LoginBaseFragment keeps at most one of.
 */
enum LoginTaskType {
    PASSWORD,
    ADD_OR_UPDATE_ACCOUNT_MANAGER
}
