/*
 * Confirm button handler for the captcha dialog that checks the entered code before it submits.
 */
package com.xiaomi.passport.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mi.dlabs.vr.hulk.R;

final class CaptchaConfirmClickListener implements View.OnClickListener {

    private CaptchaDialogController controller;

    CaptchaConfirmClickListener(CaptchaDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        EditText etCaptchaCode = controller.getCaptchaCodeEditText();
        // If the controller returns no edit text, the click does nothing.
        if (etCaptchaCode == null) {
            return;
        }

        // An empty code puts an error on the field and does not submit; otherwise the error is
        // cleared and the callback's onSubmit runs.
        if (TextUtils.isEmpty(controller.getCaptchaCode())) {
            etCaptchaCode.setError(controller.context.getString(R.string.passport_error_empty_captcha_code));
        } else {
            etCaptchaCode.setError(null);
            controller.callback.onSubmit();
        }
    }
}
