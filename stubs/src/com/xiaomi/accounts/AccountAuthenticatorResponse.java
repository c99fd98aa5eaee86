// Stand-in for the account SDK's authenticator response com.xiaomi.accounts.AccountAuthenticatorResponse (no registry serves the SDK).
package com.xiaomi.accounts;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answers to an account request. Nobody waits on the other end here, so answers are dropped.
 */
public class AccountAuthenticatorResponse implements Parcelable {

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
