/*
 * Click handler that holds an adapter, a list and a map, and passes each click on to
 * VideoListAdapter.openCategoryAll along with the clicked view.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.List;

final class CategoryAllClickListener implements View.OnClickListener {
    private final VideoListAdapter owner;
    private final List list;
    private final HashMap map;

    private CategoryAllClickListener(VideoListAdapter owner, List list, HashMap map) {
        super();
        this.owner = owner;
        this.list = list;
        this.map = map;
    }

    /**
     * Factory for the private constructor. The list and map are stored as given, not copied, so
     * later changes to them are seen on click.
     */
    public static View.OnClickListener create(VideoListAdapter owner, List list, HashMap map) {
        return new CategoryAllClickListener(owner, list, map);
    }

    @Override

    public final void onClick(View view) {
        VideoListAdapter.openCategoryAll(this.owner, this.list, this.map, view);
    }
}
