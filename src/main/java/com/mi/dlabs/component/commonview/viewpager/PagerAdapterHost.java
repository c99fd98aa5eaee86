/*
 * Declares what a host exposes: a host view, a cached Response, scroll and drag state, a parent
 * host, and whether it has an adapter.
 */
package com.mi.dlabs.component.commonview.viewpager;

import okhttp3.Response;

public interface PagerAdapterHost
{

    public abstract Object getHostView();

    public abstract Response getCache();

    public abstract boolean isScrolling();

    public abstract boolean isDragging();

    public abstract PagerAdapterHost getParentHost();

    public abstract boolean hasAdapter();
}
