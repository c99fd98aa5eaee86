/*
 * Shared singleton OnClickListener that ignores every click; getInstance hands out the one
 * instance created when the class loads.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.view.View;

final class SilentClickListener
        implements  View.OnClickListener
{
    private static final SilentClickListener INSTANCE = new SilentClickListener();

    private SilentClickListener()
    {
    }

    public static  View.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
