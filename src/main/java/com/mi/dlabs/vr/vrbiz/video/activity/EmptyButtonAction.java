/*
 * Throttled click handler that does nothing; the activity argument is not kept.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.ui.ThrottledClickListener;

final class EmptyButtonAction extends ThrottledClickListener
{
    EmptyButtonAction(VideoDetailInfoActivity activity)
    {
    }

    @Override
    public final void onThrottledClick()
    {
    }
}
