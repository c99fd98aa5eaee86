// Stand-in for the passport UI library's ActivationCodeProvider, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.activate.ActivateManager;
import com.xiaomi.accountsdk.activate.CloudServiceFailureException;
import com.xiaomi.accountsdk.activate.OperationCancelledException;
import com.xiaomi.passport.tasks.CodeProvider;

import java.io.IOException;

/**
 * Up-link registration: asks the SIM-activation service to activate the SIM in the slot. Codes
 * as RegisterTask reads them: 0 activated, 1 network error, 3 SIM (service) not ready, -1 other.
 */
final class ActivationCodeProvider implements CodeProvider {
    private final LoginBaseFragment fragment;
    private final int slotId;

    ActivationCodeProvider(LoginBaseFragment fragment, int slotId) {
        this.fragment = fragment;
        this.slotId = slotId;
    }

    @Override
    public int provideCode() {
        try {
            ActivateManager.getInstance(fragment.getActivity()).requestActivate(slotId, 0, null, null, 0).getResult();
            return 0;
        } catch (IOException e) {
            return 1;
        } catch (CloudServiceFailureException e) {
            return 3;
        } catch (OperationCancelledException e) {
            return -1;
        }
    }
}
