/*
 * Loads a captcha in the background through MetaLoginService.getCaptcha and delivers the bitmap
 * and string pair to a CaptchaCallback on the UI thread. An empty or null url skips the request
 * and delivers null. Without a callback the result is dropped.
 */
package com.xiaomi.passport.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.xiaomi.accountsdk.account.MetaLoginService;

public final class CaptchaTask extends AsyncTask<Object, Object, Pair<Bitmap, String>> {
    private final String url;
    private final CaptchaCallback callback;

    /**
     * CaptchaTaskBuilder reaches the private constructor through this package-visible one.
     */
    CaptchaTask(final String url, final CaptchaCallback callback, final byte unused) {
        this(url, callback);
    }

    @Override
    protected final Pair<Bitmap, String> doInBackground(final Object[] params) {
        Pair<Bitmap, String> pair;
        if (TextUtils.isEmpty(this.url)) {
            pair = null;
        } else {
            pair = MetaLoginService.getCaptcha(this.url);
        }
        return pair;
    }

    @Override
    protected final void onPostExecute(final Pair<Bitmap, String> pair) {
        if (this.callback != null) {
            this.callback.onCaptchaLoaded(pair);
        }
    }

    private CaptchaTask(final String url, final CaptchaCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
