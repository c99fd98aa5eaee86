package com.mi.dlabs.component.commonview.viewpager;

import java.util.Comparator;

final class ItemInfoComparator
    implements Comparator
{

    ItemInfoComparator()
    {
    }

    /**
     * Returns a negative value when first has the lower position, so sorting gives ascending
     * position.
     */
    public final int compare(Object first, Object second)
    {
        first = (ItemInfo)first;
        second = (ItemInfo)second;
        return ((ItemInfo) (first)).position - ((ItemInfo) (second)).position;
    }
}
