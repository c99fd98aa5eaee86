/*
 * Handles verify results for a verify-code fragment and keeps one shared OpenHelpPageTask in a
 * static field. startVerifyTask, cancelVerifyTask and access$3600 all read or reset that field.
 * startVerifyTask does not start a second task while the tracked one is unfinished.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.xiaomi.passport.utils.TaskExecutors;
import com.xiaomi.passport.utils.VerifyResultListener;

public class VerifyCodeSubmitter implements VerifyResultListener {
    private AbstractVerifyCodeFragment fragment;
    static OpenHelpPageTask task;

    private VerifyCodeSubmitter(AbstractVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    VerifyCodeSubmitter(AbstractVerifyCodeFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onVerifyResult(String ticket, String address) {
        // The code is submitted with the fragment's phone only when the code field is empty;
        // access$5700 runs in both cases.
        if (TextUtils.isEmpty(fragment.verifyCodeEditText.getText().toString())) {
            String phone = fragment.phone;
            fragment.prepareSubmit();
            fragment.submitVerifyCode(phone, address);
        }
        AbstractVerifyCodeFragment.access$5700(fragment);
    }

    public static void startVerifyTask(Activity activity) {
        // A null activity is ignored; a new task replaces the tracked one only when there is none
        // or it has finished.
        if (activity != null && (task == null || AsyncTask.Status.FINISHED == task.getStatus())) {
            task = new OpenHelpPageTask(activity);
            task.executeOnExecutor(TaskExecutors.getExecutor(), new Void[0]);
        }

    }

    public static void cancelVerifyTask() {
        if (task != null) {
            // Cancels with interruption and clears the field, so the next start creates a new
            // task.
            task.cancel(true);
            task = null;
        }
    }

    static OpenHelpPageTask access$3600(OpenHelpPageTask finishedTask) {
        // Clears the shared field whatever task is passed in, and returns null.
        task = null;
        return null;
    }
}
