/*
 * Parcelable creator for ZoneResItem: it rebuilds a single item through the Parcel constructor and
 * allocates typed arrays of the requested size for batch unparceling.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ZoneResItemCreator implements Parcelable.Creator<ZoneResItem> {
    @Override
    public final ZoneResItem createFromParcel(Parcel in) {
        return new ZoneResItem(in);
    }

    @Override
    public final ZoneResItem[] newArray(int size) {
        return new ZoneResItem[size];
    }
}
