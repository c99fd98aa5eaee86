package com.mi.dlabs.component.commonview.viewpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator
    implements ParcelableCompatCreatorCallbacks
{

    SavedStateCreator()
    {
    }

    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader)
    {
        // The class loader is passed to SavedState together with the parcel.
        return new NoEdgeEffectViewPager.SavedState(parcel, classLoader);
    }

    public final Object[] newArray(int size)
    {
        // Creates an array of nulls of length size; the caller fills it.
        return new NoEdgeEffectViewPager.SavedState[size];
    }
}
