/*
 * One shared, stateless click listener that ignores every click; CustomTabHost uses it to make the
 * tab strip swallow stray taps.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.tabhost;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    private static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View v) {

    }
}
