/*
 * Background request that resends the activation email for an account. onPreExecute disables the
 * resend button, and doInBackground returns a status code. onPostExecute records the send time on
 * success, or shows a toast and re-enables the button on failure.
 */
package com.xiaomi.passport.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.utils.PassportUtils;

import java.io.IOException;

final class SendActivateEmailTask extends AsyncTask<Object, Object, Object> {

    private final String account;
    private final String password;
    private AccountUnactivatedFragment fragment;

    SendActivateEmailTask(AccountUnactivatedFragment unactivatedFragment, String emailAccount, String accountPassword, byte unused) {
        this(unactivatedFragment, emailAccount, accountPassword);
    }

    private SendActivateEmailTask(AccountUnactivatedFragment unactivatedFragment, String emailAccount, String accountPassword) {
        fragment = unactivatedFragment;
        account = emailAccount;
        password = accountPassword;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return sendActivateEmail();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Status codes are 0 for sent, 1 for IOException and 2 for InvalidResponseException; both
        // failures take the default branch.
        switch ((Integer) result) {
            case 0:
                // On success the button stays disabled; within this code,
                // ResendActiveEmailTimer.onFinish is what enables it again.
                fragment.sendTimeRecorder.saveSendTime(System.currentTimeMillis());
                // Passes 30000 ms, which is 30 seconds, to the fragment's access$4100 after the
                // send time is saved.
                AccountUnactivatedFragment.access$4100(fragment, 30000L);
                break;
            default:
                Toast.makeText(fragment.getActivity(), R.string.passport_failed_to_send_activate_email, Toast.LENGTH_SHORT).show();
                fragment.resendEmailButton.setEnabled(true);
                break;
        }
    }

    @Override
    protected final void onPreExecute() {
        fragment.resendEmailButton.setEnabled(false);
    }

    private Integer sendActivateEmail() {
        try {
            PassportUtils.sendActivateEmail(account, password);
            return 0;
        } catch (IOException e) {
            // network error
            e.printStackTrace();
            return 1;
        } catch (InvalidResponseException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
