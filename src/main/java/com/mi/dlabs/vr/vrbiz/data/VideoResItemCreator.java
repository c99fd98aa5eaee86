/*
 * Parcelable creator for VideoResItem: it rebuilds a single item through the Parcel constructor
 * and allocates typed arrays of the requested size for batch unparceling.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoResItemCreator implements Parcelable.Creator<VideoResItem> {
    @Override
    public final VideoResItem createFromParcel(Parcel in) {
        return new VideoResItem(in);
    }

    @Override
    public final VideoResItem[] newArray(int size) {
        return new VideoResItem[size];
    }
}
