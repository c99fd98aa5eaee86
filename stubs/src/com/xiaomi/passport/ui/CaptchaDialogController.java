// Stand-in for the passport UI library's CaptchaDialogController, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.mi.dlabs.vr.hulk.R;

/**
 * Captcha dialog: the typed answer (field et_captcha_code), the image's id and reloading the image.
 */
public class CaptchaDialogController {
    final Context context;
    final Dialog dialog;
    final CaptchaDialogCallback callback;
    String captchaId;

    public CaptchaDialogController(Context context, Dialog dialog, CaptchaDialogCallback callback) {
        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
    }

    EditText getCaptchaCodeEditText() {
        return (EditText) dialog.findViewById(R.id.et_captcha_code);
    }

    /** The typed answer, null when there is none. */
    String getCaptchaCode() {
        EditText input = getCaptchaCodeEditText();
        return input == null || TextUtils.isEmpty(input.getText()) ? null : input.getText().toString();
    }

    /** Loads a new captcha image from the URL (the login captcha when null). */
    void refreshCaptcha(String url) {
        new CaptchaDialogLoadTask(this, url).execute();
    }
}
