// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.PasswordLoginParams (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a password login sends: account name, password, service id and, after a captcha was asked
 * for, the typed captcha code and the captcha's ick. Built by {@link n}.
 */
public class PasswordLoginParams implements Parcelable {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    PasswordLoginParams(String user, String password, String serviceId, String captchaCode, String captchaIck) {
        this.a = user;
        this.b = password;
        this.c = serviceId;
        this.d = captchaCode;
        this.e = captchaIck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
    }

    public static final Creator<PasswordLoginParams> CREATOR = new Creator<PasswordLoginParams>() {
        @Override
        public PasswordLoginParams createFromParcel(Parcel source) {
            return new PasswordLoginParams(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString());
        }

        @Override
        public PasswordLoginParams[] newArray(int size) {
            return new PasswordLoginParams[size];
        }
    };
}
