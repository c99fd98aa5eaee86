/*
 * Runs on the main handler after a page loads. It removes the footer view, merges the page's
 * sections into the fragment's contentMap by contentKey and re-sorts all map values with the
 * fragment's comparator. The adapter then receives the whole list. Nothing happens at all if the
 * adapter is null.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

final class PagingUpdateRunnable implements Runnable {
    private final PagingCallback callback;
    private final ArrayList list;

    private PagingUpdateRunnable(PagingCallback callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    public static Runnable create(PagingCallback callback, ArrayList list) {
        return new PagingUpdateRunnable(callback, list);
    }

    @Override
    public final void run() {
        if (callback.fragment.adapter != null) {
            // The footer is removed even when the page list is null.
            callback.fragment.adapter.removeFootView();
            if (list != null) {
                Iterator iterator = list.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    AppMainList2DContent content = (AppMainList2DContent) iterator.next();
                    if (content != null) {
                        // Existing keys are overwritten rather than duplicated. For example, a map
                        // of 20 sections plus a page of 10 new keys gives 30, while a page of 10
                        // keys already present keeps 20.
                        callback.fragment.contentMap.put(HulkAppFragment.contentKey(content), content);
                    }
                } while (true);
                // This local list shadows the field. It holds every map value, earlier pages
                // included, and unlike the category update no entries are removed first.
                ArrayList list = new ArrayList(callback.fragment.contentMap.values());
                Collections.sort(list, callback.fragment.comparator);
                callback.fragment.adapter.setContentList(list);
            }
        }
    }
}
