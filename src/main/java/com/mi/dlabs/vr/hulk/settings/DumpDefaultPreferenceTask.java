/*
 * Dumps the default preferences through TimedTask.dumpDefaultPreference with the app context on a
 * background thread, then shows a completion toast on the main thread; the adapter argument is not
 * stored.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.os.AsyncTask;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class DumpDefaultPreferenceTask extends AsyncTask {
   DumpDefaultPreferenceTask(DebugListAdapter adapter) {
   }

   protected final Object doInBackground(Object[] params) {
      TimedTask.dumpDefaultPreference(ScreenInfo.getAppContext());
      return null;
   }

   protected final void onPostExecute(Object result) {
      StorageUtils.showToast("完成dump default preference");
   }
}
