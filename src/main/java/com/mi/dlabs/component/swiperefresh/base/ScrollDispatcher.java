/*
 * Holds a paging checker, a paging listener and a list of scroll listeners. attachTo wires them to
 * a RecyclerView through one forwarding listener, which the edge listener reads through package
 * access.
 */
package com.mi.dlabs.component.swiperefresh.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ScrollDispatcher {
    private boolean enabled = false;

    LoadMoreChecker loadMoreChecker;
    LoadMoreListener loadMoreListener;
    final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<RecyclerView.OnScrollListener>();

    public final void setLoadMoreChecker(LoadMoreChecker checker) {
        loadMoreChecker = checker;
    }

    public final void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Each call appends another EdgeScrollListener and installs a new forwarder, which replaces
     * any listener set earlier through setOnScrollListener. Calling it twice puts two edge
     * listeners in the list, so loadMore fires twice per stop.
     */
    public final void attachTo(RecyclerView listView) {
        EdgeScrollListener edgeListener = new EdgeScrollListener(this);
        scrollListeners.add(edgeListener);

        listView.setOnScrollListener(new ForwardingScrollListener(this));
    }

}
