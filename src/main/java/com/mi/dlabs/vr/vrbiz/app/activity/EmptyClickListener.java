/*
 * A shared click listener whose onClick does nothing.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;

/**
 * Click listener that does nothing.
 */
/*package*/ final class EmptyClickListener implements View.OnClickListener {

    /**
     * One instance is created eagerly and handed out by getInstance, since the listener holds no
     * state.
     */
    private static final EmptyClickListener INSTANCE = new EmptyClickListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    private EmptyClickListener() {}

    @Override
    public final void onClick(View v) {}
}
