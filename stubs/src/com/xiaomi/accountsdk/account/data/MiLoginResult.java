// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.MiLoginResult (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the UI-controller service to a login: the signed-in account, null when the login failed.
 */
public class MiLoginResult implements Parcelable {
    public final AccountInfo accountInfo;

    public MiLoginResult(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accountInfo, flags);
    }

    public static final Creator<MiLoginResult> CREATOR = new Creator<MiLoginResult>() {
        @Override
        public MiLoginResult createFromParcel(Parcel source) {
            return new MiLoginResult(source.<AccountInfo>readParcelable(AccountInfo.class.getClassLoader()));
        }

        @Override
        public MiLoginResult[] newArray(int size) {
            return new MiLoginResult[size];
        }
    };
}
