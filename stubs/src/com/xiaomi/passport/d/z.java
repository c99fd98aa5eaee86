// Stand-in for the passport SDK's notification-screen parameters com.xiaomi.passport.d.z (no registry serves the SDK).
package com.xiaomi.passport.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Address of the notification page and whether it is shown for a login.
 */
public class z implements Parcelable {
    public final String a;
    public final boolean b;

    public z(String url, boolean forLogin) {
        this.a = url;
        this.b = forLogin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeInt(b ? 1 : 0);
    }

    public static final Creator<z> CREATOR = new Creator<z>() {
        @Override
        public z createFromParcel(Parcel source) {
            return new z(source.readString(), source.readInt() != 0);
        }

        @Override
        public z[] newArray(int size) {
            return new z[size];
        }
    };
}
