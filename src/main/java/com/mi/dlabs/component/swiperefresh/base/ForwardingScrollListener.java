/*
 * This is the single listener installed on the RecyclerView; it passes each scroll event on to
 * every listener in the dispatcher's list, in insertion order.
 */
package com.mi.dlabs.component.swiperefresh.base;

import android.support.v7.widget.RecyclerView;

final class ForwardingScrollListener extends RecyclerView.OnScrollListener {
    private ScrollDispatcher dispatcher;

    ForwardingScrollListener(ScrollDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        // The list is read live on each event, so a listener added after attachTo is called from
        // the next event onward.
        for (RecyclerView.OnScrollListener listener : dispatcher.scrollListeners) {
            listener.onScrollStateChanged(view, newState);
        }
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        for (RecyclerView.OnScrollListener listener : dispatcher.scrollListeners) {
            listener.onScrolled(view, dx, dy);
        }
    }
}
