/*
 * Composite view: an inflated SwipeRefreshLayout holding a RecyclerView, laid out as a vertical
 * grid by BaseGridLayoutManager, with footer rows spanning the full width through
 * GridSpanSizeLookup. The adapter supplies the span count. An empty-state view sits over the grid
 * and is shown or hidden by updateEmptyView. The adapter and layoutManager fields are
 * package-visible so that the span lookup can read them.
 */
package com.mi.dlabs.component.swiperefresh.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshGridViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseGridLayoutManager;
import com.mi.dlabs.vr.hulk.R;

public class SwipeRefreshGridView extends RelativeLayout {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;

    SwipeRefreshGridViewAdapter adapter;

    BaseGridLayoutManager layoutManager;

    public SwipeRefreshGridView(Context context) {
        super(context);
        initView(context);
    }

    public SwipeRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwipeRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.swipe_refresh_grid_view, this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Starts with 2 spans; setAdapter replaces this with the adapter's own count.
        layoutManager = new BaseGridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(BaseGridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(SwipeRefreshGridView.this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Installs the dispatcher's forwarding listener on this RecyclerView exactly once, because
        // each attachTo call adds another edge listener.
        layoutManager.getScrollDispatcher().attachTo(recyclerView);

        // Inflated without a parent, so its LayoutParams are set by hand. It is added after the
        // inflated content, so it draws above the refresh layout and starts hidden.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(lp);
        addView(emptyView);
        emptyView.setVisibility(GONE);
    }

    public final void setAdapter(SwipeRefreshGridViewAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);

        // The span count is read from the adapter after the adapter is installed; from then on,
        // the span lookup sizes footers to this count.
        layoutManager.setSpanCount(adapter.getSpanCount());

        this.adapter.setGridView(this);
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public final void updateEmptyView() {
        // A null adapter or a count of zero shows the empty view. Visibility changes only when
        // this method is called; setAdapter here does not call it.
        if (adapter == null || adapter.getItemCount() <= 0) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }
}
