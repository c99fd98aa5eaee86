// Stand-in for the account SDK's com.xiaomi.accountsdk.activate.ActivateServiceResponse (no registry serves the SDK).
package com.xiaomi.accountsdk.activate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An answer of the SIM-activation service, as a bundle.
 */
public class ActivateServiceResponse implements Parcelable {
    public static final Creator<ActivateServiceResponse> CREATOR = new ActivateServiceResponseCreator();

    private final Bundle result;

    ActivateServiceResponse(Parcel source) {
        result = source.readBundle(ActivateServiceResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(result);
    }
}
