/*
 * Background loader for a captcha image. doInBackground fetches the image and its id from the
 * given URL, or from the default captcha URL when the URL is null. onPostExecute runs on the main
 * thread and puts both into the controller's dialog if that dialog is still showing.
 */
package com.xiaomi.passport.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.MetaLoginService;
import com.xiaomi.accountsdk.utils.AccountLogger;

final class CaptchaDialogLoadTask extends AsyncTask<Object, Object, Object> {

    private CaptchaDialogController controller;
    private String url;

    CaptchaDialogLoadTask(CaptchaDialogController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return MetaLoginService.getCaptcha(url != null ? url :
                MetaLoginService.CAPTCHA_URL);
    }

    @Override
    protected final void onPostExecute(Object taskResult) {
        // The result pairs the captcha bitmap with its id; a null result is logged and dropped.
        @SuppressWarnings("unchecked")
        Pair<Bitmap, String> result = (Pair<Bitmap, String>) taskResult;
        if (result == null) {
            AccountLogger.w("CaptchaDialogController", "captcha result is null");
            return;
        }

        if (controller.dialog != null && controller.dialog.isShowing()) {
            ImageView ivCaptchaImage =
                    (ImageView) controller.dialog.getWindow().getDecorView().findViewById(R.id.et_captcha_image);
            // captchaId is set only when the image is shown, so the stored id matches the
            // displayed image; if the image view is missing, the unused bitmap is recycled to free
            // its memory.
            if (ivCaptchaImage != null) {
                ivCaptchaImage.setImageBitmap(result.first);
                controller.captchaId = result.second;
            } else if (result.first != null) {
                result.first.recycle();
            }
        }
    }
}
