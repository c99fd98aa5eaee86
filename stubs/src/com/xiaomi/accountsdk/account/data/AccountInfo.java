// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.AccountInfo (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in account's service credentials.
 */
public class AccountInfo implements Parcelable {
    private String userId;
    private String serviceId;
    private String serviceToken;
    private String security;
    private String ph;
    private String slh;

    public AccountInfo(String userId, String serviceId, String serviceToken, String security) {
        this.userId = userId;
        this.serviceId = serviceId;
        this.serviceToken = serviceToken;
        this.security = security;
    }

    /** User id. */
    public String a() {
        return userId;
    }

    /** Service id. */
    public String b() {
        return serviceId;
    }

    /** Service token. */
    public String d() {
        return serviceToken;
    }

    /** Security (session key) of the service token. */
    public String f() {
        return security;
    }

    /** "ph" value of the service. */
    public String i() {
        return ph;
    }

    /** "slh" value of the service. */
    public String j() {
        return slh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(serviceId);
        dest.writeString(serviceToken);
        dest.writeString(security);
        dest.writeString(ph);
        dest.writeString(slh);
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            AccountInfo info = new AccountInfo(source.readString(), source.readString(), source.readString(),
                    source.readString());
            info.ph = source.readString();
            info.slh = source.readString();
            return info;
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
