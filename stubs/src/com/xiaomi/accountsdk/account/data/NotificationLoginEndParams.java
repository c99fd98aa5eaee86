// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.NotificationLoginEndParams (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ends a login after the notification page: the page's address and the service to sign in to.
 */
public class NotificationLoginEndParams implements Parcelable {
    public final String notificationUrl;
    public final String serviceId;

    public NotificationLoginEndParams(String notificationUrl, String serviceId) {
        this.notificationUrl = notificationUrl;
        this.serviceId = serviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationUrl);
        dest.writeString(serviceId);
    }

    public static final Creator<NotificationLoginEndParams> CREATOR = new Creator<NotificationLoginEndParams>() {
        @Override
        public NotificationLoginEndParams createFromParcel(Parcel source) {
            return new NotificationLoginEndParams(source.readString(), source.readString());
        }

        @Override
        public NotificationLoginEndParams[] newArray(int size) {
            return new NotificationLoginEndParams[size];
        }
    };
}
