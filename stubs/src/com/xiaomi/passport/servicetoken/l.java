// Stand-in for the passport SDK's service-token error code com.xiaomi.passport.servicetoken.l (no registry serves the SDK).
package com.xiaomi.passport.servicetoken;

public enum l {
    ERROR_NONE,
    ERROR_IOERROR,
    ERROR_NO_ACCOUNT
}
