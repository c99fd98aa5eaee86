/*
 * Fetches a captcha image and its key off the main thread, then installs both on a
 * QuickLoginFragment when the load finishes.
 */
package com.xiaomi.passport.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;

import com.xiaomi.accountsdk.account.MetaLoginService;

final class CaptchaLoadTask extends AsyncTask<String, Integer, Pair<Bitmap, String>> {

    private final String captchaUrl;
    private QuickLoginFragment fragment;

    public CaptchaLoadTask(QuickLoginFragment fragment, String captchaUrl) {
        super();
        this.fragment = fragment;
        this.captchaUrl = captchaUrl;
    }

    @Override
    protected final Pair<Bitmap, String> doInBackground(String... params) {
        // The arguments passed to execute are ignored, because the URL always comes from the
        // constructor.
        return MetaLoginService.getCaptcha(captchaUrl);
    }

    @Override
    protected final void onPostExecute(Pair<Bitmap, String> result) {
        // A null result leaves the fragment's current image and captchaKey unchanged.
        if (result != null) {
            fragment.captchaImageView.setImageBitmap(result.first);
            fragment.captchaKey = result.second;
        }
    }
}
