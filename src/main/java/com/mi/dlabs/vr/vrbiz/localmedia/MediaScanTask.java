/*
 * Starts a media scan of the video sources that StorageUtils lists, using the app context.
 * MediaFileScanner then drives the whole scan through its own callbacks and tasks.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import android.content.Context;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.util.List;

public final class MediaScanTask extends DelayedWeakTask
{
   @Override
   public final void onExecute( Object content )
   {
      LocalMediaRegistry localMediaRegistry = LocalMediaRegistry.getInstance();
      Context proxyContext = ScreenInfo.getAppContext();
      List<ScanTarget> targets = StorageUtils.getVideoScanSources();
      MediaFileScanner scanner = new MediaFileScanner( localMediaRegistry, proxyContext, targets );
      scanner.startScan();
   }
}
