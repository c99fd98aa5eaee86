/*
 * Loads stored 2D video contents and shows them. doInBackgroundTarget merges every row from
 * ColumnHelper.queryAll into the fragment's content map and returns a sorted copy of all map
 * values. onPostExecuteTarget then sets that list on the adapter.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.app.util.WeakAsyncTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.video.dao.ColumnHelper;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class VideoQueryTask extends WeakAsyncTask {
    public VideoQueryTask(HulkVideoFragment hulkVideoFragment) {
        super(hulkVideoFragment);
    }

    @Override  // com.mi.dlabs.app.util.WeakAsyncTask
    protected final Object doInBackgroundTarget(Object target, Object[] params) {
        HulkVideoFragment fragment = (HulkVideoFragment) target;
        List<VideoMainList2DContent> contents = ColumnHelper.queryAll();
        // A null query result adds nothing, but the returned list still holds whatever the map
        // already contained.
        if (contents != null) {
            for (VideoMainList2DContent content : contents) {
                if (content == null) {
                    continue;
                }
                fragment.contentMap.put(HulkVideoFragment.contentKey(content), content);
            }
        }
        // For example, a map with 3 entries and a query returning 3 items, 1 of which shares a
        // key, gives 5 entries.
        contents = new ArrayList<>(fragment.contentMap.values());
        Logger2.debug(HulkVideoFragment.TAG + ", queryDataList result=" + contents.size());
        Collections.sort(contents, fragment.comparator);
        return contents;

    }

    @Override  // com.mi.dlabs.app.util.WeakAsyncTask
    protected final void onPostExecuteTarget(Object target, Object result) {
        HulkVideoFragment fragment = (HulkVideoFragment) target;
        List list = (List) result;
        // The adapter may be null when the result arrives, and then the list is dropped.
        if (fragment.adapter != null) {
            fragment.adapter.setContentList(list);
        }
    }
}
