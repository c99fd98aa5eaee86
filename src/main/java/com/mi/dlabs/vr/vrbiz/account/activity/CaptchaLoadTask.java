/*
 * Runs com.xiaomi.accountsdk.account.f.b on imageUrl off the main thread. AsyncTask hands that
 * result to onPostExecute, which shows the bitmap part in captchaImage and keeps the string part
 * as captchaEditor's tag.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;

final class CaptchaLoadTask extends AsyncTask {
    private PassportLoginActivity activity;
    private String imageUrl;

    CaptchaLoadTask(PassportLoginActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return com.xiaomi.accountsdk.account.f.b(this.imageUrl);
    }

    @Override
    protected final void onPostExecute(Object param) {
        // Expects a Pair with a Bitmap first and a String second.
        Pair<Bitmap, String> captchaInfo = (Pair) param;
        this.activity.captchaImage.setImageBitmap((Bitmap) captchaInfo.first);
        this.activity.captchaEditor.setTag(captchaInfo.second);
    }
}
