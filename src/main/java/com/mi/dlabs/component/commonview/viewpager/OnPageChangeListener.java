package com.mi.dlabs.component.commonview.viewpager;

public interface OnPageChangeListener
{

    public abstract void onPageSelected(int i);

    public abstract void onPageScrolled(int i, float f, int i1);

    /**
     * The state values are the ones the pager sets; for example, the end of a scroll sets 0.
     */
    public abstract void onPageScrollStateChanged(int i);
}
