/*
 * Fetches a network description string from HulkXActivity on a background thread, using the
 * activity held by the owning adapter, and shows it as a toast once back on the main thread.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.os.AsyncTask;

import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class ShowResultTask extends AsyncTask {
   private DebugListAdapter owner;

   ShowResultTask(DebugListAdapter adapter) {
      this.owner = adapter;
   }

   protected final Object doInBackground(Object[] params) {
      return HulkXActivity.getNetworkDescription(this.owner.activity);
   }

   protected final void onPostExecute(Object result) {
      String message = (String)result;
      StorageUtils.showToast(message);
   }
}
