/*
 * Forwards clicks to the adapter's handleCategorySortClick, together with the category list and
 * map captured at creation. Both are kept by reference, not copied, so the handler sees their
 * contents as they are when the view is tapped.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.List;

final class CategorySortClickListener implements View.OnClickListener {
    private final AppMainListAdapter adapter;
    private final List categories;
    private final HashMap categoryMap;

    private CategorySortClickListener(AppMainListAdapter adapter, List categories, HashMap categoryMap) {
        this.adapter = adapter;
        this.categories = categories;
        this.categoryMap = categoryMap;
    }

    public static View.OnClickListener create(AppMainListAdapter adapter, List categories, HashMap categoryMap) {
        return new CategorySortClickListener(adapter, categories, categoryMap);
    }

    @Override
    public final void onClick(View view) {
        adapter.handleCategorySortClick(categories, categoryMap, view);
    }
}
