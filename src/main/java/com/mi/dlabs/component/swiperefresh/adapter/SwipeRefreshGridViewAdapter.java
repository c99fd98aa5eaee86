/*
 * Adapts a paged data set to a RecyclerView grid with an optional load-more footer as its last
 * item. Subclasses supply the data count, view types, holders and binding. While the footer
 * exists, the adapter also inserts blank filler cells so the last data row is full before the
 * footer. Positions map one to one onto data positions, and refreshView pairs notifyDataSetChanged
 * with an empty-view update on the bound SwipeRefreshGridView.
 */
package com.mi.dlabs.component.swiperefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshGridView;
import com.mi.dlabs.vr.hulk.R;

/**
 *
 * 上拉加载，下拉刷新的GridView的Adapter
 */
public abstract class SwipeRefreshGridViewAdapter extends RecyclerView.Adapter {
    /**
     * Reserved view types are checked before the subclass types in onCreateViewHolder, so
     * getDataViewType must not return 2403, 2404 or 2405.
     */
    private static final int TYPE_EMPTY_HOLDER = 2403;
    private static final int TYPE_FOOT_VIEW = 2404;
    private static final int TYPE_FILLER_VIEW = 2405;

    /**
     * Either 0 or 1; addFootView and removeFootView keep it in step with footView.
     */
    private int footCount = 0;
    protected Context context;
    private View footView;
    private SwipeRefreshGridView gridView;

    public SwipeRefreshGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定的GridView，用于更新空白提示页面
     *
     * @param gridView
     */
    public final void setGridView(SwipeRefreshGridView gridView) {
        this.gridView = gridView;
    }

    public abstract int getDataViewType(int dataPosition);

    public abstract int getDataCount();

    /**
     * 新建ViewHolder
     *
     * @param parent viewType  和  {@link #getDataViewType(int dataPosition)} 配合
     */
    public abstract BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    /**
     * 刷新网格视图，自动更新空白提示页面
     */
    public final void refreshView() {
        notifyDataSetChanged();
        if (gridView != null) {
            gridView.updateEmptyView();
        }
    }

    /**
     * 添加尾视图， 用于加载更多
     */
    public final void addFootView() {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_foot_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Dropping any existing count and adding one back keeps footCount at 1 when a footer is
        // replaced by a fresh inflation.
        footCount -= footCount > 0 ? 1 : 0;
        footView = view;
        footCount += hasFootView() ? 1 : 0;
        refreshView();
    }

    /**
     * 删除尾视图
     */
    public final void removeFootView() {
        // Never goes below 0, so a second removal leaves it at 0.
        footCount -= footCount > 0 ? 1 : 0;
        footView = null;
        refreshView();
    }

    /**
     * 是否有尾视图
     */
    public final boolean hasFootView() {
        return footView != null;
    }

    /**
     * 该位置是否为尾视图
     */
    public final boolean isFootViewPosition(int position) {
        return hasFootView() ? getItemCount() - 1 == position : false;
    }

    /**
     * 可以在这里预设视图
     */
    public abstract void prepareViewHolder(BaseRecyclerViewHolder viewHolder);

    /**
     * 将数据展示到视图上
     *
     * @param position 从0开始计数
     */
    public abstract void bindDataViewHolder(BaseRecyclerViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        // Example with span 2 and 5 data items plus a footer: 5 + 1 + 1 = 7 items, with data at
        // 0-4, filler at 5 and footer at 6.
        return getDataCount() + footCount + getPaddingCount();
    }

    private boolean isFillerPosition(int position) {
        // The upper bound excludes the last position, which is the footer whenever padding is
        // non-zero.
        return getPaddingCount() > 0 && position >= getDataCount() && position < getItemCount() - 1;
    }

    // 有尾视图时，用占位视图补满最后一行
    private int getPaddingCount() {
        if (hasFootView()) {
            // Padding is the number of cells left empty in the last row: 4 items in 2 columns
            // leave 0, and 5 items leave 1.
            int left = getDataCount() % getSpanCount();
            if (left > 0) {
                return getSpanCount() - left;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFootView() && getItemCount() - 1 == position) {
            return TYPE_FOOT_VIEW;
        } else if (isFillerPosition(position)) {
            return TYPE_FILLER_VIEW;
        } else {
            return getDataViewType(getDataPosition(position));
        }
    }

    private int getDataPosition(int position) {
        return position;
    }

    /**
     * 网格的列数，用于计算占位视图的数量
     */
    public int getSpanCount() {
        // Override to match the grid's column count; otherwise the filler count is computed for 2
        // columns.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
        // Footer and filler cells are never passed to the subclass; data holders get
        // prepareViewHolder before bindDataViewHolder.
        if ((hasFootView() && getItemCount() - 1 == position) || isFillerPosition(position)) {
            return;
        }
        int dataPosition = getDataPosition(position);
        prepareViewHolder(viewHolder);
        bindDataViewHolder(viewHolder, dataPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_EMPTY_HOLDER) {
            viewHolder = new BaseRecyclerViewHolder(null);
        } else if (viewType == TYPE_FOOT_VIEW) {
            viewHolder = new BaseRecyclerViewHolder(footView);
        } else if (viewType == TYPE_FILLER_VIEW) {
            viewHolder = new BaseRecyclerViewHolder(new View(context));
        } else {
            viewHolder = createDataViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
