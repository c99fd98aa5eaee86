/*
 * Shared singleton OnClickListener whose onClick ignores every click; getInstance always returns
 * the one instance built at class load.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.view.View;

final class NoOpClickListener
        implements View.OnClickListener
{
    private static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
