// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.Step2LoginParams (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the second login step sends: the first step's meta data, user id and step-1 token, the
 * service id, the typed code and whether to trust this device. Built by {@link w}.
 */
public class Step2LoginParams implements Parcelable {
    public final MetaLoginData a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final boolean f;

    Step2LoginParams(MetaLoginData metaLoginData, String userId, String step1Token, String serviceId, String code, boolean trust) {
        this.a = metaLoginData;
        this.b = userId;
        this.c = step1Token;
        this.d = serviceId;
        this.e = code;
        this.f = trust;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a == null ? 0 : 1);
        if (a != null) {
            dest.writeString(a.a);
            dest.writeString(a.b);
            dest.writeString(a.c);
        }
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeInt(f ? 1 : 0);
    }

    public static final Creator<Step2LoginParams> CREATOR = new Creator<Step2LoginParams>() {
        @Override
        public Step2LoginParams createFromParcel(Parcel source) {
            MetaLoginData meta = source.readInt() == 0 ? null
                    : new MetaLoginData(source.readString(), source.readString(), source.readString());
            return new Step2LoginParams(meta, source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readInt() != 0);
        }

        @Override
        public Step2LoginParams[] newArray(int size) {
            return new Step2LoginParams[size];
        }
    };
}
