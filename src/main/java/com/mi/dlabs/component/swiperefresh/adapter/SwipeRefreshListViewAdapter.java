/*
 * Adapts a paged data set to a RecyclerView list with an optional load-more footer appended as its
 * last item. Subclasses supply the data count, view types, holders and binding, and list positions
 * map one to one onto data positions. refreshView pairs notifyDataSetChanged with an empty-view
 * update on the bound SwipeRefreshListView, and the footer methods call it after each change.
 */
package com.mi.dlabs.component.swiperefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;

public abstract class SwipeRefreshListViewAdapter extends RecyclerView.Adapter {
    /**
     * Reserved types are checked before subclass types in onCreateViewHolder, so getDataViewType
     * must avoid 2403 and 2404.
     */
    private static final int TYPE_EMPTY_HOLDER = 2403;
    private static final int TYPE_FOOT_VIEW = 2404;

    /**
     * Either 0 or 1, tracking whether footView is set; getItemCount adds it to the data count.
     */
    private int footCount = 0;
    public Context context;
    private View footView;
    private SwipeRefreshListView listView;

    public SwipeRefreshListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定的ListView，用于更新空白提示页面
     *
     * @param listView
     */
    public final void setListView(SwipeRefreshListView listView) {
        this.listView = listView;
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
     * 刷新列表视图，自动更新空白提示页面
     */
    public final void refreshView() {
        notifyDataSetChanged();
        if (listView != null) {
            listView.updateEmptyView();
        }
    }

    /**
     * 删除尾视图
     */
    public final void removeFootView() {
        // Stops at 0, so a second removal changes nothing but still refreshes.
        footCount -= footCount > 0 ? 1 : 0;
        footView = null;
        refreshView();
    }

    /**
     * 添加尾视图， 用于加载更多
     */
    public final void addFootView() {
        // Inflated with no parent, so the layout params are set by hand as MATCH_PARENT wide and
        // WRAP_CONTENT high.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_foot_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The check runs before footView is replaced. With a footer present the count drops and
        // the next step restores it, so replacing a footer keeps the count at 1 and adding the
        // first one makes it 1.
        footCount -= footCount > 0 && hasFootView() ? 1 : 0;
        footView = view;
        footCount += hasFootView() ? 1 : 0;
        refreshView();
    }

    /**
     * 是否有尾视图
     */
    public final boolean hasFootView() {
        return footView != null;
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
        // Example: 10 data items and a footer give 11 items, with the footer at position 10.
        return getDataCount() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFootView() && getItemCount() - 1 == position) {
            return TYPE_FOOT_VIEW;
        } else {
            return getDataViewType(getDataPosition(position));
        }
    }

    private int getDataPosition(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
        // The footer position is skipped; the subclass binds only data positions, after
        // prepareViewHolder.
        if (hasFootView() && getItemCount() - 1 == position) {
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
        } else {
            viewHolder = createDataViewHolder(parent, viewType);
        }
        return viewHolder;
    }

}
