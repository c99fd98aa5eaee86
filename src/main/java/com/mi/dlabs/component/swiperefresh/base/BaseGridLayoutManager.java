/*
 * Grid layout manager that owns its own ScrollDispatcher and answers the two edge questions that
 * the dispatcher's scroll listener asks: whether the first item is on screen and whether the last
 * fully visible cell lies within a preload distance of the end.
 */
package com.mi.dlabs.component.swiperefresh.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class BaseGridLayoutManager extends GridLayoutManager implements LoadMoreChecker {
    private static final String TAG = BaseGridLayoutManager.class.getSimpleName();

    private final ScrollDispatcher scrollDispatcher = new ScrollDispatcher();

    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public final ScrollDispatcher getScrollDispatcher() {
        return scrollDispatcher;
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
}
