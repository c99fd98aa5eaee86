/*
 * Dumps the heap through HulkXActivity.dumpHeap on a background thread, between two toasts:
 * onPreExecute shows one on the main thread before the dump starts, and onPostExecute shows
 * another after it finishes.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.os.AsyncTask;

import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class DumpHeapWithStatusTask extends AsyncTask {
   DumpHeapWithStatusTask(DumpHeapRunnable runnable) {
   }

   protected final Object doInBackground(Object[] params) {
      HulkXActivity.dumpHeap();
      return null;
   }

   protected final void onPostExecute(Object result) {
      StorageUtils.showToast("完成dump heap");
   }

   protected final void onPreExecute() {
      StorageUtils.showToast("开始dump heap...");
   }
}
