// Stand-in for the passport UI library's Step2CodeWatcher, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After a failed second step, typing a new code takes the error divider away.
 */
final class Step2CodeWatcher implements TextWatcher {
    private final LoginStep2InputFragment fragment;

    Step2CodeWatcher(LoginStep2InputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.resetCodeInput();
    }
}
