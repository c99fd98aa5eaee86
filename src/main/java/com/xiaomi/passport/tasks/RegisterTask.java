/*
 * Runs a registration step in the background and turns its integer result code into UI feedback.
 * onPreExecute shows a progress dialog whose dismissal cancels the task. doInBackground asks the
 * CodeProvider for a code. onPostExecute closes the dialog and maps the code to one of three
 * outcomes: the success action, the retry or duplicate-email action, or an error message. The
 * error message goes to the error callback or, if none is set, to an error dialog. All
 * collaborators come from a RegisterTaskBuilder, and subclasses can override doWork and
 * handleResult.
 */
package com.xiaomi.passport.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.passport.ui.SimpleDialogFragment;
import com.xiaomi.passport.ui.SimpleDialogFragmentBuilder;

public class RegisterTask extends AsyncTask<Object, Object, Integer> {
    protected final Activity activity;
    private final CodeProvider codeProvider;
    private final String message;
    private final PasswordCallback errorCallback;
    private final Runnable successAction;
    private final Runnable retryAction;
    /**
     * Set in onPreExecute and read by dismissProgress, both on the UI thread.
     */
    private SimpleDialogFragment progressDialog;
    private final Runnable dupEmailAction;

    @Override
    protected Integer doInBackground(final Object[] params) {
        return this.doWork();
    }

    /**
     * A cancelled task, including one whose dialog was dismissed, only closes the dialog; no
     * action or message runs.
     */
    @Override
    protected void onCancelled(final Integer result) {
        super.onCancelled(result);
        dismissProgress();
    }

    @Override
    protected void onPostExecute(final Integer result) {
        this.handleResult(result);
    }

    protected RegisterTask(final RegisterTaskBuilder registerTaskBuilder) {
        this.activity = registerTaskBuilder.activity;
        this.message = registerTaskBuilder.message;
        this.codeProvider = registerTaskBuilder.codeProvider;
        this.successAction = registerTaskBuilder.successAction;
        this.retryAction = registerTaskBuilder.retryAction;
        this.errorCallback = registerTaskBuilder.errorCallback;
        this.dupEmailAction = registerTaskBuilder.dupEmailAction;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Falls back to the checking-account text when no message was set. The activity must be
        // non-null here.
        this.progressDialog = new SimpleDialogFragmentBuilder(2).setMessageResId(!TextUtils.isEmpty(this.message) ? this.message : this.activity.getString(R.string.passport_checking_account)).build();
        // Dismissing the dialog by any path cancels this task through RegisterDismissListener.
        this.progressDialog.setOnDismissListener(new RegisterDismissListener(this));
        this.progressDialog.showAllowingStateLoss(this.activity.getFragmentManager(), "RegRelatedProgress");
    }

    /**
     * A null CodeProvider yields null, which handleResult treats as nothing to report.
     */
    protected Integer doWork() {
        Integer value;
        if (this.codeProvider == null) {
            value = null;
        } else {
            value = this.codeProvider.provideCode();
        }
        return value;
    }

    /**
     * Calls super.onPostExecute itself because onPostExecute delegates here, so a subclass
     * overriding this method replaces the whole result path.
     */
    protected void handleResult(final Integer resultCode) {
        super.onPostExecute(resultCode);
        this.dismissProgress();
        String errorMessage = null;
        if (resultCode != null) {
            Activity activity = this.activity;
            int code = resultCode;
            // A missing or finishing activity ends handling after the progress dialog is closed,
            // as a null code does.
            if ((activity == null) || (activity.isFinishing())) {
                return;
            }
            // Code 0 is success, and codes 10 and 7 prefer their actions when those are set. Any
            // code not listed gets the unknown-error text.
            switch (code) {
                case 0: {
                    if (this.successAction != null) {
                        this.successAction.run();
                    }
                    return;
                }
                default: {
                    errorMessage = activity.getString(R.string.passport_error_unknown);
                    break;
                }
                // With a duplicate-email action set, code 10 runs it and shows nothing else.
                case 10: {
                    if (this.dupEmailAction != null) {
                        this.dupEmailAction.run();
                        return;
                    }
                    errorMessage = activity.getString(R.string.passport_error_dup_email);
                    break;
                }
                case 9: {
                    errorMessage = activity.getString(R.string.passport_send_too_many_code);
                    break;
                }
                // Without a retry action, code 7 falls through to case 1 and is reported as a
                // network error.
                case 7: {
                    if (this.retryAction != null) {
                        this.retryAction.run();
                        return;
                    }
                }
                case 1: {
                    errorMessage = activity.getString(R.string.passport_error_network);
                    break;
                }
                case 5: {
                    errorMessage = activity.getString(R.string.passport_wrong_vcode);
                    break;
                }
                case 6: {
                    errorMessage = activity.getString(R.string.passport_error_phone_error);
                    break;
                }
                case 4: {
                    errorMessage = activity.getString(R.string.passport_error_invalid_dev_id);
                    break;
                }
                case 3: {
                    errorMessage = activity.getString(R.string.passport_error_sim_not_ready);
                    break;
                }
                case 2: {
                    errorMessage = activity.getString(R.string.passport_error_server);
                    break;
                }
            }
            // An error callback takes priority over the dialog and receives the message text. For
            // example, code 9 hands it the too-many-codes string, and no dialog appears.
            if (this.errorCallback != null) {
                this.errorCallback.onPasswordGenerated(errorMessage);
            } else if ((activity != null) && (errorMessage != null)) {
                final SimpleDialogFragment dialog = new SimpleDialogFragmentBuilder(1).setTitle(activity.getString(R.string.passport_reg_failed)).setMessageResId(errorMessage).build();
                dialog.setNegativeButton(17039360, null);
                dialog.showAllowingStateLoss(activity.getFragmentManager(), "register_fail_dialog");
            }
        }
    }

    /**
     * Skips dismissal when the dialog was never created or its activity is gone or finishing. The
     * state-loss-tolerant call keeps dismissal from failing after the activity has saved its
     * state.
     */
    private void dismissProgress() {
        if ((this.progressDialog != null) && (this.progressDialog.getActivity() != null) && (!this.progressDialog.getActivity().isFinishing())) {
            this.progressDialog.dismissAllowingStateLoss();
        }
    }
}
