/*
 * When run, sets the given pager's scroll state to 0 and then calls its populate.
 */
package com.mi.dlabs.component.commonview.viewpager;

final class ScrollEndRunnable
    implements Runnable
{

    private NoEdgeEffectViewPager pager;

    ScrollEndRunnable(NoEdgeEffectViewPager viewPager)
    {
        pager = viewPager;
    }

    public final void run()
    {
        pager.setScrollState(0);
        pager.populate();
    }
}
