/*
 * Generates a password off the main thread while a progress dialog the user cannot cancel is
 * shown, then reports the password to a PasswordCallback. onPreExecute shows the dialog.
 * doInBackground builds the password from four random alphanumeric characters followed by a suffix
 * fetched from MetaLoginService. onPostExecute dismisses the dialog and passes the password, or
 * null on failure, to the callback. The dialog field is written in onPreExecute and read in
 * onPostExecute, both on the UI thread.
 */
package com.xiaomi.passport.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.MetaLoginService;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.ui.SimpleDialogFragment;
import com.xiaomi.passport.ui.SimpleDialogFragmentBuilder;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;

public final class AutoGeneratePwdTask extends AsyncTask<Object, Object, String> {
    private final Activity activity;
    private final PasswordCallback callback;
    private SimpleDialogFragment dialog;

    /**
     * Package-visible entry point that PwdTaskBuilder calls; it delegates to the private
     * two-argument constructor.
     */
    AutoGeneratePwdTask(final Activity activity, final PasswordCallback callback,
                             final byte unused) {
        this(activity, callback);
    }

    @Override
    protected final String doInBackground(final Object[] params) {
        return this.generatePassword();
    }

    @Override
    protected final void onPostExecute(final String password) {
        super.onPostExecute(password);
        final SimpleDialogFragment dialog = this.dialog;
        // The dialog is dismissed only while its hosting activity is alive. The
        // state-loss-tolerant call is used because the task may finish after the activity has
        // saved its state.
        if ((dialog != null) && (dialog.getActivity() != null) && (!this.dialog.getActivity().isFinishing())) {
            this.dialog.dismissAllowingStateLoss();
        }
        // Nothing is reported once the activity is gone or finishing. Otherwise a null password
        // shows a failure toast, and the callback still receives the null.
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            if (password == null) {
                Toast.makeText(this.activity, R.string.passport_pwd_generate_failure, Toast.LENGTH_LONG).show();
            }
            if (this.callback != null) {
                this.callback.onPasswordGenerated(password);
            }
        }
    }

    private AutoGeneratePwdTask(final Activity activity, final PasswordCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Needs a non-null activity, since it reads a string and the fragment manager from it. Making
     * the dialog non-cancelable keeps the user from closing it while the request runs.
     */
    @Override
    protected final void onPreExecute() {
        this.dialog = new SimpleDialogFragmentBuilder(2).setMessageResId(this.activity.getString(R.string.passport_pwd_generating)).build();
        this.dialog.setCancelable(false);
        this.dialog.show(this.activity.getFragmentManager(), "auto generating pwd");
    }

    /**
     * Returns null when fetching the suffix throws any of the four caught exceptions; each is
     * logged with its own message.
     */
    private String generatePassword() {
        try {
            // The suffix is fetched once and reused on every retry; only the four-character prefix
            // is drawn again.
            final String suffix = MetaLoginService.getPasswordSuffix();
            String prefix = generateRandomString(4, PasswordCharset.ALPHANUMERIC.name());
            String password = new StringBuffer(prefix).append(suffix).toString();
            // retry until the password has both digits and letters
            while (TextUtils.isDigitsOnly(password) || (!TextUtils.isEmpty(password) && password.matches("^[A-Za-z]+$"))) {
                prefix = generateRandomString(4, PasswordCharset.ALPHANUMERIC.name());
                password = new StringBuffer(prefix).append(suffix).toString();
            }
            return password;
        } catch (AccessDeniedException ex) {
            Log.e("AutoGeneratePwdTask", "access denied", ex);
        } catch (AuthenticationFailureException ex) {
            Log.e("AutoGeneratePwdTask", "auth error", ex);
        } catch (IOException ex) {
            Log.e("AutoGeneratePwdTask", "network error", ex);
        } catch (InvalidResponseException ex) {
            Log.e("AutoGeneratePwdTask", "invalid response", ex);
        }
        return null;
    }

    /**
     * An empty or unknown charset name falls back to 62 alphanumeric characters. For count = 4 that
     * gives 62^4 = 14,776,336 possible prefixes.
     */
    private static String generateRandomString(final int count, final String charsetName) {
        String effectiveName;
        if (TextUtils.isEmpty(charsetName)) {
            effectiveName = PasswordCharset.ALPHANUMERIC.name();
        } else {
            effectiveName = charsetName;
        }
        // fromName upper-cases its input and maps any name that is not a constant to ALPHANUMERIC,
        // so "numeric" selects NUMERIC.
        final PasswordCharset charset = PasswordCharset.fromName(effectiveName);
        String alphabet;
        switch (charset) {
            default: {
                alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                break;
            }
            case NUMERIC: {
                alphabet = "0123456789";
                break;
            }
            case ALPHA: {
                alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                break;
            }
            case ALPHANUMERIC: {
                alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                break;
            }
        }
        final ArrayList list = new ArrayList();
        final char[] charArray = alphabet.toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            list.add(charArray[i]);
        }
        // The alphabet is shuffled with one SecureRandom and indexed with another. Each of the
        // count characters is drawn independently, so characters can repeat.
        Collections.shuffle(list, new SecureRandom());
        final SecureRandom secureRandom = new SecureRandom();
        final StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; ++i) {
            // Indexes fall in 0 to alphabet length minus one, which matches the list size because
            // the list holds one entry per alphabet character.
            sb.append(list.get(secureRandom.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
