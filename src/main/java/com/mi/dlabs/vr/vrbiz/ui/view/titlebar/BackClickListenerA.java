/*
 * Back button handler for TitleBarStyleA. A click finishes the host's context when that context is
 * an Activity and does nothing otherwise.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.titlebar;

import android.app.Activity;
import android.view.View;

final class BackClickListenerA implements View.OnClickListener {
    private final TitleBarStyleA host;

    private BackClickListenerA(TitleBarStyleA host) {
        this.host = host;
    }

    public static View.OnClickListener create(TitleBarStyleA host) {
        return new BackClickListenerA(host);
    }

    @Override
    public final void onClick(View v) {
        if (host.context instanceof Activity) {
            ((Activity) host.context).finish();
        }
    }
}
