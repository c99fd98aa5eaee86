package com.mi.dlabs.component.commonview.viewpager;

import android.view.View;

import java.util.Comparator;

final class LayoutParamsComparator
    implements Comparator
{

    LayoutParamsComparator()
    {
    }

    public final int compare(Object obj, Object obj1)
    {
        obj = (View)obj;
        obj1 = (View)obj1;
        obj = (NoEdgeEffectViewPager.LayoutParams)((View) (obj)).getLayoutParams();
        obj1 = (NoEdgeEffectViewPager.LayoutParams)((View) (obj1)).getLayoutParams();
        // Non-decor views sort before decor views. Views of the same kind are sorted by ascending
        // position.
        if (((NoEdgeEffectViewPager.LayoutParams) (obj)).isDecor != ((NoEdgeEffectViewPager.LayoutParams) (obj1)).isDecor)
        {
            return !((NoEdgeEffectViewPager.LayoutParams) (obj)).isDecor ? -1 : 1;
        } else
        {
            return ((NoEdgeEffectViewPager.LayoutParams) (obj)).position - ((NoEdgeEffectViewPager.LayoutParams) (obj1)).position;
        }
    }
}
