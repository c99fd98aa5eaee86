// Stand-in for the account SDK's user-info key enum com.xiaomi.accountsdk.account.data.aa (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

public enum aa {
    BASE_INFO
}
