/*
 * Applies a category-list result to the fragment it reaches through the owner's chain of listener
 * fields. The Pair's first value is the has-more flag and its second is a list of sections. It
 * stops the pull-refresh spinner. It then swaps the map's sort-index-1 sections for the new ones,
 * re-sorts everything and gives the adapter the full list. Finally it drops the footer view.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.util.Pair;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

final class ListUpdateRunnable implements Runnable {
    private AppCategoriesCallback owner;
    private Pair result;

    ListUpdateRunnable(AppCategoriesCallback owner, Pair result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        Logger2.info(HulkAppFragment.TAG + " onGetApp2DCategoriesList 2");
        // Unboxing means a null first value throws NullPointerException here.
        owner.listener.listener.listener.fragment.hasMore = (Boolean)result.first;
        if (owner.listener.listener.listener.fragment.listView != null) {
            owner.listener.listener.listener.fragment.listView.setRefreshing(false);
        }
        if (owner.listener.listener.listener.fragment.adapter != null) {
            // With a null second value the map and the shown list stay as they were, but the
            // footer is still removed below.
            if (result.second != null) {
                // Drop the entries with sort index 1 before merging the new ones
                Iterator iterator = owner.listener.listener.listener.fragment.contentMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (((AppMainList2DContent) (((Map.Entry) iterator.next())).getValue()).getSortIndex() == 1)
                        iterator.remove();
                }
                // The second value must be an ArrayList, or this cast fails.
                Iterator contentIterator = ((ArrayList) result.second).iterator();
                do {
                    if (!contentIterator.hasNext()) break;
                    AppMainList2DContent content = (AppMainList2DContent) contentIterator.next();
                    // Sections are keyed by contentKey, so a new section with an existing key
                    // replaces the old one, and null entries are skipped.
                    if (content != null) {
                        owner.listener.listener.listener.fragment.contentMap.put(HulkAppFragment.contentKey(content), content);
                    }
                } while (true);
                // Sections of every sort index go back to the adapter. For example, a map of {1a,
                // 1b, 2c} plus a result of {1d} leaves {1d, 2c}, shown as 1d then 2c.
                ArrayList list = new ArrayList(owner.listener.listener.listener.fragment.contentMap.values());
                Collections.sort(list, owner.listener.listener.listener.fragment.comparator);
                owner.listener.listener.listener.fragment.adapter.setContentList(list);
            }

            if (owner.listener.listener.listener.fragment.adapter.hasFootView()) {
                owner.listener.listener.listener.fragment.adapter.removeFootView();
            }
        }

    }
}
