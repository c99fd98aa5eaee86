/*
 * View holder that caches child-view lookups by id and carries an item position and an
 * adapter-defined type, which its owner sets. No code here changes the position or type on its
 * own.
 */
package com.mi.dlabs.component.swiperefresh.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by findView and never cleared, so a cached view is returned for as long as the
     * holder lives.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private int position;
    private int viewType;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Stores whatever value the caller passes; nothing here keeps it in step with later moves in
     * the adapter.
     */
    public final void setItemPosition(int position) {
        this.position = position;
    }

    public final int getItemPosition() {
        return position;
    }

    /**
     * The adapter's own row type, kept on the holder because getItemViewType is final.
     */
    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public final int getViewType() {
        return viewType;
    }

    /**
     * Alias for setViewType; both pairs of methods read and write the same field.
     */
    public final void setItemType(int itemType) {
        setViewType(itemType);
    }

    public final int getItemType() {
        return viewType;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            if (v == null) {
                return null;
            } else if (!(v instanceof ViewStub)) {
                views.put(id, v);
            }
        }
        return (T) v;
    }

    @SuppressWarnings("unchecked")
    public final <T> T findOptionalView(int id) {
        View v = findView(id);
        if (v == null) {
            return null;
        }
        return (T) v;
    }

}
