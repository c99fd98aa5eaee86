/*
 * Logs the contents of the 3D main video table on a background thread, then toasts on the main
 * thread. doInBackground calls MainList3DDao's query with all six arguments null. It logs each
 * returned VideoMainList3DContent through its toString, between a start marker and an end marker.
 * When the list is empty, only the two markers are written.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.os.AsyncTask;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.storage.MainList3DDao;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

import java.util.Iterator;
import java.util.List;

final class DumpVideo3DMainTableTask extends AsyncTask {
   DumpVideo3DMainTableTask(DebugListAdapter adapter) {
   }

   protected final Object doInBackground(Object[] params) {
      Logger2.info("dump video3DMain table start");
      List contents = MainList3DDao.getInstance().query(null, null, null, null, null, null);
      if(!contents.isEmpty()) {
         Iterator iterator = contents.iterator();

         while(iterator.hasNext()) {
            Logger2.info(((VideoMainList3DContent)iterator.next()).toString());
         }
      }

      Logger2.info("dump video3DMain table end");
      return null;
   }

   protected final void onPostExecute(Object result) {
      StorageUtils.showToast("显示成功，请查看日志文件");
   }
}
