/*
 * Composite view like the grid version but laid out as a vertical list. BaseLinearLayoutManager
 * drives paging through its ScrollDispatcher, and setLoadMoreListener routes the caller's listener
 * there. Refresh state and the refresh callback pass straight to the SwipeRefreshLayout. The empty
 * view appears only when there is no data and it has not been disabled.
 */
package com.mi.dlabs.component.swiperefresh.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseLinearLayoutManager;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.hulk.R;

public class SwipeRefreshListView extends RelativeLayout {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;

    private BaseLinearLayoutManager layoutManager;
    private SwipeRefreshListViewAdapter adapter;

    /**
     * Starts as true; setEmptyViewDisabled(true) clears it.
     */
    private boolean emptyViewEnabled = true;

    public SwipeRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only records the flag. The view's visibility changes at the next updateEmptyView, which
     * setAdapter also triggers.
     */
    public final void setEmptyViewDisabled(boolean disabled) {
        this.emptyViewEnabled = !disabled;
    }

    private void initView(Context context) {
        inflate(context, R.layout.swipe_refresh_list_view, this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new BaseLinearLayoutManager(getContext());
        layoutManager.setOrientation(BaseLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Called once here, because each attachTo adds another edge listener and replaces the
        // RecyclerView's single scroll listener.
        layoutManager.getScrollDispatcher().attachTo(recyclerView);

        // Inflated without a parent and given match-parent width by hand. It is added last so it
        // draws over the list, and it starts hidden.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(lp);
        addView(emptyView);
        emptyView.setVisibility(GONE);
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public final void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public final void setAdapter(SwipeRefreshListViewAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);

        // Passes this view to the adapter, then sets the empty view from the adapter's item count
        // at this moment.
        this.adapter.setListView(this);
        updateEmptyView();
    }

    public final void setLoadMoreListener(LoadMoreListener listener) {
        // The listener is stored on the layout manager's dispatcher, which the edge listener reads
        // at each scroll stop, so it can be set before or after the adapter.
        layoutManager.setLoadMoreListener(listener);
    }

    public final void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public final void updateEmptyView() {
        // With 0 items and the flag true, the empty view is visible; with 0 items but disabled, it
        // is gone; with 5 items, it is gone in either case.
        if ((adapter == null || adapter.getItemCount() <= 0) && emptyViewEnabled) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }
}
