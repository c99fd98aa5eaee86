/*
 * Orders pager child views so that non-decor views come before decor views, and views of the same
 * kind by ascending layout position.
 */
package com.mi.dlabs.component.commonview.viewpager;

import android.view.View;

import java.util.Comparator;

final class LayoutParamsComparator
    implements Comparator
{

    LayoutParamsComparator()
    {
    }

    public final int compare(Object first, Object second)
    {
        first = (View)first;
        second = (View)second;
        first = (NoEdgeEffectViewPager.LayoutParams)((View) (first)).getLayoutParams();
        second = (NoEdgeEffectViewPager.LayoutParams)((View) (second)).getLayoutParams();
        if (((NoEdgeEffectViewPager.LayoutParams) (first)).isDecor != ((NoEdgeEffectViewPager.LayoutParams) (second)).isDecor)
        {
            // Example: a non-decor first view and a decor second view give -1.
            return !((NoEdgeEffectViewPager.LayoutParams) (first)).isDecor ? -1 : 1;
        } else
        {
            // Example: positions 2 and 5 give -3, so position 2 sorts first.
            return ((NoEdgeEffectViewPager.LayoutParams) (first)).position - ((NoEdgeEffectViewPager.LayoutParams) (second)).position;
        }
    }
}
