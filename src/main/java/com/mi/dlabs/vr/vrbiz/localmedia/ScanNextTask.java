/*
 * Performs one step of MediaFileScanner's chain: it scans the last pending file or, when none
 * remain, ends the scan.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import com.mi.dlabs.app.util.DelayedWeakTask;

import de.greenrobot.event.EventBus;

final class ScanNextTask extends DelayedWeakTask
{
   private MediaFileScanner scanner;

   ScanNextTask( MediaFileScanner fileScanner )
   {
      super();
      scanner = fileScanner;
   }

   @Override
   public final void onExecute( Object content )
   {
      if ( scanner.filesToScan != null && !scanner.filesToScan.isEmpty() )
      {
         // The next step is scheduled only from onScanCompleted for this file.
         ScanTarget target = scanner.filesToScan.remove( scanner.filesToScan.size() - 1 );
         scanner.connection.scanFile( target.path, target.mimeType );
      }
      else
      {
         // Disconnecting and posting state 1 ends the chain.
         scanner.connection.disconnect();
         EventBus.getDefault().post( new ScanStateEvent( 1 ) );
      }
   }
}
