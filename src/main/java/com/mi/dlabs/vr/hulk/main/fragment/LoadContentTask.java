/*
 * Loads stored list sections on the AsyncTask worker thread and merges them into the fragment's
 * contentMap by contentKey. It returns a sorted copy of every map value. onPostExecute then hands
 * that copy to the adapter on the main thread.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.os.AsyncTask;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.app.biz.AppMainList2DContentBiz;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class LoadContentTask extends AsyncTask {
    private HulkAppFragment fragment;

    LoadContentTask(HulkAppFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // A null query result is skipped, but the entries already in the map are still returned
        // and shown.
        List list = AppMainList2DContentBiz.queryAll();
        if(list != null)
        {
            Iterator iterator = list.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                AppMainList2DContent content = (AppMainList2DContent)iterator.next();
                // Null sections are skipped, and a section whose key is already present replaces
                // the earlier one.
                if(content != null)
                    fragment.contentMap.put(HulkAppFragment.contentKey(content), content);
            } while(true);
        }
        // A copy is taken so the sorting and the adapter's list stay separate from the map's own
        // value view.
        ArrayList contents = new ArrayList(fragment.contentMap.values());
        Logger2.debug((new StringBuilder()).append(HulkAppFragment.TAG).append(", queryDataList result=").append(contents.size()).toString());
        Collections.sort(contents, fragment.comparator);
        return contents;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        List list = (List)result;
        super.onPostExecute(list);
        // If the adapter is gone by now, the loaded list is simply dropped.
        if(fragment.adapter != null)
            fragment.adapter.setContentList(list);
    }
}
