/*
 * Scroll-state listener that drives paging. When a scroll comes to rest near the end of the list,
 * it asks the dispatcher's listener to load more; when a drag starts near the end, it cancels. It
 * reads the dispatcher's checker and listener on each event, so setting them after attachTo still
 * takes effect.
 */
package com.mi.dlabs.component.swiperefresh.base;

import android.support.v7.widget.RecyclerView;

final class EdgeScrollListener extends RecyclerView.OnScrollListener {
    private ScrollDispatcher dispatcher;

    EdgeScrollListener(ScrollDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        // Nothing happens until both the checker and the listener are set, and SETTLING is
        // ignored. Every idle stop near the end calls loadMore again, so the listener can receive
        // repeated calls.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (dispatcher.loadMoreChecker != null) {
                if (dispatcher.loadMoreListener != null) {
                    if (dispatcher.loadMoreChecker.isNearEnd(view, dispatcher.loadMoreListener.getPreloadOffset())) {
                        dispatcher.loadMoreListener.loadMore();
                    } else {
                        dispatcher.loadMoreChecker.isAtTop();
                    }
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (dispatcher.loadMoreChecker != null) {
                if (dispatcher.loadMoreListener != null) {
                    if (dispatcher.loadMoreChecker.isNearEnd(view, dispatcher.loadMoreListener.getPreloadOffset())) {
                        dispatcher.loadMoreListener.cancelLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        // do nothing
    }
}
