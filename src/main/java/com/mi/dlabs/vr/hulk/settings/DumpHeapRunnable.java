/*
 * When run, hands a DumpHeapWithStatusTask to the IO executor, so the heap dump runs off the
 * calling thread.
 */
package com.mi.dlabs.vr.hulk.settings;

import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

final class DumpHeapRunnable implements Runnable {
   DumpHeapRunnable(DebugListAdapter adapter) {
   }

   public final void run() {
      AsyncExecutors.executeOnIo(new DumpHeapWithStatusTask(this), new Void[0]);
   }
}
