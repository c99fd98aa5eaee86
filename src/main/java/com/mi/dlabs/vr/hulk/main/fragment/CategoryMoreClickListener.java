/*
 * Click handler that stores an adapter, a list and a map, and on each click forwards them with the
 * clicked view to VideoListAdapter.openCategoryMore.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.List;

final class CategoryMoreClickListener implements View.OnClickListener {
    private final VideoListAdapter owner;
    private final List list;
    private final HashMap map;

    private CategoryMoreClickListener(VideoListAdapter owner, List list, HashMap map) {
        super();
        this.owner = owner;
        this.list = list;
        this.map = map;
    }

    /**
     * Factory for the private constructor. The list and map are kept by reference, not copied, so
     * their contents at click time apply.
     */
    public static View.OnClickListener create(VideoListAdapter owner, List list, HashMap map) {
        return new CategoryMoreClickListener(owner, list, map);
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        VideoListAdapter.openCategoryMore(this.owner, this.list, this.map, view);
    }
}
