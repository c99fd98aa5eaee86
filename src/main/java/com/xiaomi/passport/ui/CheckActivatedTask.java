/*
 * Background check of whether an account registered by email is still unactivated. onPreExecute
 * disables the check button, doInBackground asks MetaLoginService, and onPostExecute either shows
 * a fading hint or moves on to the registration-success screen. The success screen receives the
 * account, password, package name and skip-login flag in its arguments, and
 * AccountRegSuccessClickListener later reads the account and password from them to log in.
 */
package com.xiaomi.passport.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.mi.dlabs.app.ui.StringUtils;
import com.xiaomi.accountsdk.account.MetaLoginService;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;

final class CheckActivatedTask extends AsyncTask<Object, Object, Object> {
    private final String account;
    final AccountUnactivatedFragment fragment;

    /**
     * The byte parameter is not read; this constructor only delegates.
     */
    CheckActivatedTask(AccountUnactivatedFragment unactivatedFragment, String emailAccount, byte unused) {
        this(unactivatedFragment, emailAccount);
    }

    private CheckActivatedTask(AccountUnactivatedFragment unactivatedFragment, String emailAccount) {
        fragment = unactivatedFragment;
        account = emailAccount;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return checkUnactivated();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A true result means the account is still unactivated.
        if ((Boolean) result) {
            // still unactivated: show the hint and fade it out
            fragment.unactivatedHint.setVisibility(View.VISIBLE);
            // The hint fades from fully visible to invisible over 4000 ms, and HintFadeOutListener
            // is created with this task.
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(4000L);
            fragment.unactivatedHint.setAnimation(animation);
            animation.setAnimationListener(new HintFadeOutListener(this));
        } else {
            fragment.trackEvent("email_reg_success_and_activated");
            AccountRegSuccessFragment successFragment = new AccountRegSuccessFragment();
            Bundle args = new Bundle();
            args.putInt("regtype", 1);
            args.putString("account", account);
            args.putString("password", fragment.password);
            args.putString("androidPackageName", fragment.androidPackageName);
            args.putBoolean("extra_show_skip_login", fragment.showSkipLogin);
            successFragment.setArguments(args);
            // The success fragment replaces the container that holds this fragment's view.
            StringUtils.replaceFragment(fragment.getActivity(), successFragment, true,
                    ((ViewGroup) fragment.getView().getParent()).getId());
        }
    }

    /**
     * Network and response errors are printed and reported as still unactivated, so a failed check
     * shows the hint instead of advancing.
     */
    private Boolean checkUnactivated() {
        try {
            return MetaLoginService.checkEmailUnactivated(account);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected final void onPreExecute() {
        fragment.checkActivatedButton.setEnabled(false);
    }
}
