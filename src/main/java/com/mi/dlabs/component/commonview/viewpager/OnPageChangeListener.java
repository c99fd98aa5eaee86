/*
 * Callbacks for page selection, scroll progress within a page, and scroll state changes.
 */
package com.mi.dlabs.component.commonview.viewpager;

public interface OnPageChangeListener
{

    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public abstract void onPageScrollStateChanged(int state);
}
