// Stand-in for the account SDK's account record com.xiaomi.accountsdk.account.XiaomiAccount (no registry serves the SDK).
package com.xiaomi.accountsdk.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in account: user id and user name.
 */
public class XiaomiAccount implements Parcelable {
    public static final Creator<XiaomiAccount> CREATOR = new XiaomiAccountCreator();

    public final String userId;
    public final String userName;

    XiaomiAccount(Parcel source) {
        userId = source.readString();
        userName = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
    }
}
