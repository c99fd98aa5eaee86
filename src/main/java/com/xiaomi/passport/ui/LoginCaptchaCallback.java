/*
 * Shows a loaded captcha image on the login fragment and keeps the paired string in captchaIck,
 * which LoginRunnable later passes to passwordLogin.
 */
package com.xiaomi.passport.ui;

import android.graphics.Bitmap;
import android.util.Pair;

import com.xiaomi.passport.tasks.CaptchaCallback;

final class LoginCaptchaCallback implements CaptchaCallback {
    private LoginBaseFragment fragment;

    LoginCaptchaCallback(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCaptchaLoaded(Pair<Bitmap, String> pair) {
        // A null pair is ignored, leaving the old image and captchaIck unchanged.
        if (pair != null) {
            this.fragment.captchaImage.setImageBitmap((Bitmap) pair.first);
            this.fragment.captchaIck = (String) pair.second;
        }
    }
}
