/*
 * Span lookup that gives the adapter's footer position a full row and every other position one
 * cell; with span count 2, the footer takes both spans. It reads the grid view's adapter and
 * layout manager on each call, so a span count changed by setAdapter applies at the next layout.
 */
package com.mi.dlabs.component.swiperefresh.view;

import android.support.v7.widget.GridLayoutManager;

import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshGridViewAdapter;

final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private SwipeRefreshGridView gridView;

    GridSpanSizeLookup(SwipeRefreshGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final int getSpanSize(int position) {
        SwipeRefreshGridViewAdapter adapter = gridView.adapter;
        return (adapter.isFootViewPosition(position) ? gridView.layoutManager.getSpanCount() : 1);
    }
}
