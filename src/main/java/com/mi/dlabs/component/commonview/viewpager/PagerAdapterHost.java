package com.mi.dlabs.component.commonview.viewpager;

import a.x;

import okhttp3.as;

public interface PagerAdapterHost
{

    public abstract x getHostView();

    public abstract as getCache();

    public abstract boolean isScrolling();

    public abstract boolean isDragging();

    /**
     * The return type is PagerAdapterHost again, so hosts can form a chain.
     */
    public abstract PagerAdapterHost getParentHost();

    public abstract boolean hasAdapter();
}
