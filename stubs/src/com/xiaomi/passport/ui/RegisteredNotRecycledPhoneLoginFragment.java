// Stand-in for the passport UI library's RegisteredNotRecycledPhoneLoginFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

/**
 * Screen for a phone number that already belongs to an account: offers to log in with it.
 */
public class RegisteredNotRecycledPhoneLoginFragment extends BaseFragment {
}
