/*
 * Feeds files to the platform media scanner one at a time. startScan expands each target into a
 * flat list of files, recursing into directories, and then connects. The connect callback and each
 * scan-completion callback schedule a ScanNextTask, which scans one file or ends the chain.
 * ScanNextTask reads this object's connection and file list directly.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.mi.dlabs.app.context.ScreenInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaFileScanner implements MediaScannerConnection.MediaScannerConnectionClient
{
   /**
    * These are the top-level targets, which may name files or directories.
    */
   private List<ScanTarget> pendingFiles = null;
   MediaScannerConnection connection;
   /**
    * Files still waiting to be scanned. ScanNextTask takes them from the end, so scanning runs in
    * reverse of collection order.
    */
   List<ScanTarget> filesToScan = null;

   public MediaFileScanner(LocalMediaRegistry registry, Context context, List files )
   {
      this.pendingFiles = files;
      connection = new MediaScannerConnection( context, this );
   }

   public final void startScan()
   {
      // With no targets, nothing connects and no ScanStateEvent is posted.
      if ( pendingFiles == null || pendingFiles.isEmpty() )
      {
         return;
      }
      filesToScan = new ArrayList<>();
      for ( Iterator<ScanTarget> iterator = pendingFiles.iterator(); iterator.hasNext(); )
      {
         ScanTarget target = iterator.next();
         collectFiles( target );
      }
      // The list must be complete before connecting, because onMediaScannerConnected starts taking
      // files from it.
      connection.connect();
   }

   /**
    * A path that is not a file goes to listFiles. Missing paths and empty directories add nothing.
    * Every child inherits the parent target's MIME type.
    */
   private void collectFiles( ScanTarget target )
   {
      File file = new File( target.path );
      if ( file.isFile() )
      {
         filesToScan.add( target );
         return;
      }
      File[] fileChilds = file.listFiles();
      if ( fileChilds != null && fileChilds.length > 0 )
      {
         for ( int i = 0; i < fileChilds.length; ++i )
         {
            collectFiles( new ScanTarget( fileChilds[i].getAbsolutePath(), target.mimeType ) );
         }
      }
   }

   private void scanNext()
   {
      // Each step runs as a separate task on the async thread, not inside the scanner callback.
      ScreenInfo.getAsyncThread().postDelayedTask( new ScanNextTask( this ) );
   }

   @Override
   public final void onMediaScannerConnected()
   {
      // State 0 marks the start of scanning.
      EventBus.getDefault().post( new ScanStateEvent( 0 ) );
      scanNext();
   }

   @Override
   public final void onScanCompleted( String path, Uri uri )
   {
      // The next file is scheduled before the completion event for this file is posted.
      scanNext();
      EventBus.getDefault().post( new ScanCompletedEvent( path ) );
   }

}
