/*
 * On a version change, submits an ApkCleanupTask to the IO executor only when the old version is
 * known (not 0) and lower than the new one; for example, 5 to 6 triggers it and 0 to 6 does not.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.upgrade.VersionChangeListener;

public final class UpgradeCheckListener implements VersionChangeListener {
   public final void onVersionChanged(int oldVersion, int newVersion) {
      if(oldVersion != 0 && oldVersion < newVersion) {
         AsyncExecutors.submitIo(new ApkCleanupTask(this));
      }

   }
}
