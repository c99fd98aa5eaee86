package com.mi.dlabs.component.commonview.viewpager;

import java.util.Comparator;

final class ItemInfoComparator
    implements Comparator
{

    ItemInfoComparator()
    {
    }

    /**
     * Returns a negative value when obj has the lower position, so sorting gives ascending
     * position.
     */
    public final int compare(Object obj, Object obj1)
    {
        obj = (ItemInfo)obj;
        obj1 = (ItemInfo)obj1;
        return ((ItemInfo) (obj)).position - ((ItemInfo) (obj1)).position;
    }
}
