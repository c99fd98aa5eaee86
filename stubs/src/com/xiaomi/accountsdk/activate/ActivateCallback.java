// Stand-in for the account SDK's binder interface com.xiaomi.accountsdk.activate.ActivateCallback (no registry serves the SDK).
package com.xiaomi.accountsdk.activate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Answer channel of the SIM-activation service: a result bundle or an error code with a message.
 */
public interface ActivateCallback extends IInterface {
    void onSuccess(Bundle result) throws RemoteException;

    void onError(int code, String message) throws RemoteException;
}
