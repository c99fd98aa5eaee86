/*
 * Receives a loaded captcha image and string pair, or null when CaptchaTask had no url.
 */
package com.xiaomi.passport.tasks;

import android.graphics.Bitmap;
import android.util.Pair;

public interface CaptchaCallback {
    void onCaptchaLoaded(final Pair<Bitmap, String> captcha);
}
