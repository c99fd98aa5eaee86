/*
 * Parcelable creator for ActivateServiceResponse: createFromParcel delegates to the response's
 * Parcel constructor, and newArray allocates an empty typed array of the requested size.
 */
package com.xiaomi.accountsdk.activate;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivateServiceResponseCreator implements Parcelable.Creator<ActivateServiceResponse> {
    ActivateServiceResponseCreator() {
    }

    @Override
    public final ActivateServiceResponse createFromParcel(Parcel source) {
        return new ActivateServiceResponse(source);
    }

    @Override
    public final ActivateServiceResponse[] newArray(int size) {
        return new ActivateServiceResponse[size];
    }
}
