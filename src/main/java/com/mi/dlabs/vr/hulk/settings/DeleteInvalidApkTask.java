/*
 * Deletes small leftover files from the app's apk directory on a background thread, then shows a
 * toast. doInBackground looks only at the top level of AppPaths.apkDir and skips subdirectories.
 * It deletes each regular file under the size limit and logs each deletion that succeeds; for
 * example, a 300000-byte file is removed and a 600000-byte one is kept. onPostExecute then shows
 * the toast on the main thread. The adapter passed to the constructor is not kept.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.os.AsyncTask;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.File;

final class DeleteInvalidApkTask extends AsyncTask {
   DeleteInvalidApkTask(DebugListAdapter adapter) {
   }

   protected final Object doInBackground(Object[] params) {
      File apkDir = new File(AppPaths.apkDir);
      if(apkDir.isDirectory()) {
         File[] files = apkDir.listFiles();
         if(files != null) {
            int count = files.length;

            for(int index = 0; index < count; ++index) {
               File file = files[index];
               // removes files smaller than 512 KB
               if(file.isFile() && file.length() < 524288L) {
                  String path = file.getAbsolutePath();
                  boolean deleted = file.delete();
                  if(deleted) {
                     Logger2.log("X delete invalid apk file success, path=" + path);
                  }
               }
            }
         }
      }

      return null;
   }

   protected final void onPostExecute(Object result) {
      StorageUtils.showToast("删除完成");
   }

   protected final void onPreExecute() {
   }
}
