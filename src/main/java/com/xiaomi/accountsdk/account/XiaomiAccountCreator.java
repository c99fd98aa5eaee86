/*
 * Parcelable creator that rebuilds XiaomiAccount objects through the account's Parcel constructor
 * and allocates typed arrays of them.
 */
package com.xiaomi.accountsdk.account;

import android.os.Parcel;
import android.os.Parcelable;

final class XiaomiAccountCreator implements Parcelable.Creator<XiaomiAccount> {
    XiaomiAccountCreator() {
    }

    @Override
    public final XiaomiAccount createFromParcel(Parcel source) {
        return new XiaomiAccount(source);
    }

    @Override
    public final XiaomiAccount[] newArray(int size) {
        return new XiaomiAccount[size];
    }
}
