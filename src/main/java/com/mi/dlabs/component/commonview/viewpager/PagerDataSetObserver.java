/*
 * Sends both change and invalidation notifications to the pager's dataSetChanged, so the pager
 * handles either one the same way.
 */
package com.mi.dlabs.component.commonview.viewpager;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver
{

    private NoEdgeEffectViewPager pager;

    private PagerDataSetObserver(NoEdgeEffectViewPager viewPager)
    {
        pager = viewPager;
    }

    /**
     * The byte argument is ignored, and the call goes to the private constructor.
     */
    PagerDataSetObserver(NoEdgeEffectViewPager viewPager, byte unused)
    {
        this(viewPager);
    }

    public final void onChanged()
    {
        pager.dataSetChanged();
    }

    public final void onInvalidated()
    {
        pager.dataSetChanged();
    }
}
