// Stand-in for the account SDK's user info com.xiaomi.accountsdk.account.data.x (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * Nick name and avatar URL of a user.
 */
public class x {
    public String a;
    public String b;
}
