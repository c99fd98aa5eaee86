/*
 * Holds a category list and a category map, both given at creation. A tap passes them with the
 * tapped view to the adapter's handleCategoryClick. The list and map are stored by reference, so
 * later changes to them are what the handler sees.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.List;

final class CategoryClickListener2 implements View.OnClickListener {
    private final AppMainListAdapter adapter;
    private final List categories;
    private final HashMap categoryMap;

    private CategoryClickListener2(AppMainListAdapter adapter, List categories, HashMap categoryMap) {
        this.adapter = adapter;
        this.categories = categories;
        this.categoryMap = categoryMap;
    }

    public static View.OnClickListener create(AppMainListAdapter adapter, List categories, HashMap categoryMap) {
        return new CategoryClickListener2(adapter, categories, categoryMap);
    }

    @Override
    public final void onClick(View view) {
        adapter.handleCategoryClick(categories, categoryMap, view);
    }
}
