/*
 * Receives a loaded captcha for the phone-registration fragment, shows its bitmap in captchaImage
 * and keeps its string in the fragment's captchaIck field.
 */
package com.xiaomi.passport.ui;

import android.graphics.Bitmap;
import android.util.Pair;

import com.xiaomi.passport.tasks.CaptchaCallback;

final class CaptchaImageCallback implements CaptchaCallback {
    private InputRegisterPhoneFragment fragment;

    CaptchaImageCallback(InputRegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCaptchaLoaded(Pair<Bitmap, String> pair) {
        // A null pair changes nothing, so the previous image and captchaIck stay in place.
        if (pair != null) {
            this.fragment.captchaImage.setImageBitmap((Bitmap) pair.first);
            this.fragment.captchaIck = (String) pair.second;
        }
    }
}
