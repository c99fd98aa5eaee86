/*
 * Click handler that stores a VideoListAdapter, a list and a map at creation, and on every click
 * forwards them with the clicked view to VideoListAdapter.openCategory.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.List;

final class CategoryClickListener implements View.OnClickListener {
    private final VideoListAdapter owner;
    private final List            list;
    private final HashMap         map;

    private CategoryClickListener(
            VideoListAdapter owner,
            List list,
            HashMap map) {
        super();
        this.owner = owner;
        this.list = list;
        this.map = map;
    }

    /**
     * The only way to build one, since the constructor is private. The list and map references are
     * kept as passed, not copied.
     */
    public static View.OnClickListener create(
            VideoListAdapter owner,
            List list,
            HashMap map) {
        return new CategoryClickListener(owner, list, map);
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        VideoListAdapter.openCategory(this.owner, this.list, this.map, view);
    }
}
