/*
 * Back button handler for TitleBarStyleB. A click finishes the host's context when that context is
 * an Activity and does nothing otherwise.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.titlebar;

import android.app.Activity;
import android.view.View;

final class BackClickListenerB implements View.OnClickListener {
    private final TitleBarStyleB host;

    private BackClickListenerB(TitleBarStyleB host) {
        this.host = host;
    }

    public static View.OnClickListener create(TitleBarStyleB host) {
        return new BackClickListenerB(host);
    }

    @Override
    public final void onClick(View v) {
        if (host.context instanceof Activity) {
            ((Activity) host.context).finish();
        }
    }
}
