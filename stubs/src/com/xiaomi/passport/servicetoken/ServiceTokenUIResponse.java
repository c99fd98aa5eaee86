// Stand-in for the passport SDK's service-token UI response com.xiaomi.passport.servicetoken.ServiceTokenUIResponse (no registry serves the SDK).
package com.xiaomi.passport.servicetoken;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answers to a service-token request. Nobody waits on the other end here, so answers are dropped.
 */
public class ServiceTokenUIResponse implements Parcelable {

    /** Error answer. */
    public void a(int code, String message) {
    }

    /** Result answer. */
    public void a(Bundle result) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
