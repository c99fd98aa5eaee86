/*
 * Sets a new password in the background behind a progress dialog. onPreExecute shows a
 * non-cancelable dialog, doInBackground calls MetaLoginService.resetPassword with the account,
 * ticket, device id and reset sign held by the fragment and maps the outcome to a status, and
 * onPostExecute dismisses the dialog before acting on that status. Status 0 records a stats event,
 * adds the account and finishes the activity with RESULT_OK. Any other status shows a failure
 * dialog whose button either just closes it or, for status 5, restarts registration through
 * RestartRegisterClickListener.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.MetaLoginService;
import com.xiaomi.accountsdk.account.exception.InvalidParameterException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.utils.PassportUtils;

import java.io.IOException;

final class ResetPasswordTask extends AsyncTask {
    private String password;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so onPostExecute depends on
     * onPreExecute having run first.
     */
    private SimpleDialogFragment progressDialog;

    /**
     * Package-visible so RestartRegisterClickListener can reach the fragment through this task.
     */
    final InputRegisterPasswordFragment fragment;

    protected ResetPasswordTask(InputRegisterPasswordFragment fragment, String nextPassword) {
        this.fragment = fragment;
        this.password = nextPassword;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // setCancelable(false) keeps the user from dismissing the progress dialog while the
        // request is running.
        this.progressDialog = new SimpleDialogFragmentBuilder(2).setMessageResId(this.fragment.getActivity().getString(R.string.passport_setting)).setCancelable(false).build();
        this.progressDialog.show(this.fragment.getActivity().getFragmentManager(), "Setting progress");
    }

    /**
     * Status codes: 0 success, 1 IOException, 2 InvalidResponseException, 3
     * InvalidParameterException, 4 AccessDeniedException, 5 AuthenticationFailureException;
     * onPostExecute turns these into network, server, illegal-password, unknown and
     * identification-expired messages.
     */
    private Integer resetPassword() {
        try {
            // Reads account, ticket, deviceId and resetSign from the fragment on the background
            // thread; the password is the one captured in the constructor.
            MetaLoginService.resetPassword(this.fragment.account, this.password, this.fragment.ticket, this.fragment.deviceId, this.fragment.resetSign);
            return Integer.valueOf(0);
        } catch (IOException e) {
            AccountLog.warn("InputRegisterPasswordFr", "ResetPasswordTask error", e);
            return Integer.valueOf(1);
        } catch (InvalidResponseException e2) {
            AccountLog.warn("InputRegisterPasswordFr", "ResetPasswordTask error", e2);
            return Integer.valueOf(2);
        } catch (InvalidParameterException e3) {
            AccountLog.warn("InputRegisterPasswordFr", "ResetPasswordTask error", e3);
            return Integer.valueOf(3);
        } catch (AccessDeniedException e4) {
            AccountLog.warn("InputRegisterPasswordFr", "ResetPasswordTask error", e4);
            return Integer.valueOf(4);
        } catch (AuthenticationFailureException e5) {
            AccountLog.warn("InputRegisterPasswordFr", "ResetPasswordTask error", e5);
            return Integer.valueOf(5);
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return resetPassword();
    }

    @Override
    protected final void onPostExecute(Object taskResult) {
        Integer result = (Integer) taskResult;
        // Dismissing first, on every path, keeps the progress dialog from staying over the success
        // exit or the failure dialog.
        this.progressDialog.dismissAllowingStateLoss();
        if (result.intValue() == 0) {
            this.fragment.trackEvent("success_set_password", this.fragment.statsFlag);
            // addAccount runs before setResult and finish, so the account is added before the
            // caller is told RESULT_OK.
            PassportUtils.addAccount(this.fragment.getActivity(), this.fragment.account, this.password, this.fragment.serviceId);
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            this.fragment.getActivity().finish();
        } else {
            String messageRes;
            SimpleDialogFragmentBuilder builder = new SimpleDialogFragmentBuilder(1).setTitle(this.fragment.getString(R.string.passport_reset_fail_title));
            // For example, an InvalidParameterException gives 3 and a dialog with the
            // illegal-password message and a plain ok button.
            switch (result.intValue()) {
                case 1:
                    messageRes = this.fragment.getString(R.string.passport_error_network);
                    break;
                case 2:
                    messageRes = this.fragment.getString(R.string.passport_error_server);
                    break;
                case 3:
                    messageRes = this.fragment.getString(R.string.passport_error_illegal_pwd);
                    break;
                case 4:
                    messageRes = this.fragment.getString(R.string.passport_error_unknown);
                    break;
                case 5:
                    messageRes = this.fragment.getString(R.string.passport_identitfication_expired);
                    break;
                default:
                    // resetPassword never returns a value that reaches this branch; if one did,
                    // the message would be null.
                    messageRes = null;
                    break;
            }
            SimpleDialogFragment dialog = builder.setMessageResId(messageRes).build();
            // Only status 5 gets the restart button; every other failure gets an ok button with a
            // null listener.
            if (result.intValue() == 5) {
                dialog.setPositiveButton(R.string.passport_restart, new RestartRegisterClickListener(this));
            } else {
                dialog.setPositiveButton(android.R.string.ok, null);
            }
            dialog.showAllowingStateLoss(this.fragment.getActivity().getFragmentManager(), "Reset password alert");
            super.onPostExecute(result);
        }
    }
}
