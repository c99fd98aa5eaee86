// Stand-in for the passport UI library's AccountRegSuccessFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

/**
 * Registration finished: offers to log in with the new account.
 */
public class AccountRegSuccessFragment extends BaseFragment {
    String serviceId;
}
