/*
 * Holds one item's page position, width factor and offset for the pager.
 */
package com.mi.dlabs.component.commonview.viewpager;

final class ItemInfo
{

    Object item;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;

    ItemInfo()
    {
    }
}
