/*
 * Vertical-list layout manager paired with its own ScrollDispatcher. The constructor registers
 * this manager as the dispatcher's LoadMoreChecker, and setLoadMoreListener passes the caller's
 * listener on to the dispatcher. Once the dispatcher is attached to a RecyclerView, its scroll
 * listener asks this manager about the list's edges and calls back for more data. Smooth scrolling
 * is routed to PositionSmoothScroller while smoothScrollEnabled is set.
 */
package com.mi.dlabs.component.swiperefresh.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class BaseLinearLayoutManager extends LinearLayoutManager implements LoadMoreChecker {
    private static final String TAG = BaseLinearLayoutManager.class.getSimpleName();

    private final ScrollDispatcher scrollDispatcher = new ScrollDispatcher();

    private boolean smoothScrollEnabled = true;

    public BaseLinearLayoutManager(Context context) {
        super(context);

        // The checker is registered before any caller can reach the dispatcher, so an idle scroll
        // can query isNearEnd as soon as a listener is set.
        scrollDispatcher.setLoadMoreChecker(this);
    }

    public final ScrollDispatcher getScrollDispatcher() {
        return scrollDispatcher;
    }

    public final void setLoadMoreListener(LoadMoreListener listener) {
        scrollDispatcher.setLoadMoreListener(listener);
    }

    @Override
    public final boolean isAtTop() {
        return (this.findFirstVisibleItemPosition() == 0);
    }

    @Override
    public final boolean isNearEnd(RecyclerView listView, int preloadSize) {
        return (this.findLastCompletelyVisibleItemPosition() >=
                (listView.getAdapter().getItemCount() - 1 - preloadSize));
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The state argument is used only on the superclass path; the custom scroller is bound to
        // this manager and the view's context and is started directly.
        if (smoothScrollEnabled) {
            LinearSmoothScroller smoothScroller = new PositionSmoothScroller(this, recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        } else {
            super.smoothScrollToPosition(recyclerView, state, position);
        }
    }
}
