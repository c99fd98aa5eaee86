// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.NotificationAuthResult (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of an identity check on the notification page: the user who passed it.
 */
public class NotificationAuthResult implements Parcelable {
    public final String userId;

    public NotificationAuthResult(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }

    public static final Creator<NotificationAuthResult> CREATOR = new Creator<NotificationAuthResult>() {
        @Override
        public NotificationAuthResult createFromParcel(Parcel source) {
            return new NotificationAuthResult(source.readString());
        }

        @Override
        public NotificationAuthResult[] newArray(int size) {
            return new NotificationAuthResult[size];
        }
    };
}
