/*
 * Loads every external video larger than 3145728 bytes from the media store and groups them into
 * folders. Rows arrive sorted by bucket name, then title, and a new folder starts when the bucket
 * changes. Each folder is then sorted by episode and its videos are appended to one flat list.
 * QueryResultEvent state 1 is posted after the query whether it succeeded or not.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.component.log.Logger2;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

final class VideoQueryTask extends DelayedWeakTask
{
   private ContentResolver resolver = null;
   /**
    * Filled by onExecute and handed out in the final event.
    */
   private ArrayList<VideoFolder> folders = new ArrayList<>();

   @SuppressWarnings( "unused" )
   public VideoQueryTask( LocalMediaManager localMediaManager, ContentResolver contentResolver )
   {
      this.resolver = contentResolver;
   }

   @Override
   public final void onExecute( Object content )
   {
      // State 0, with null lists, is posted before any work starts.
      EventBus.getDefault().post( new QueryResultEvent( 0, null, null ) );
      String[] dbArgs = new String[]{ MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                                      MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
                                      MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                                      MediaStore.Video.Media.DURATION,
                                      MediaStore.Video.Media.DATE_MODIFIED,
                                      MediaStore.Video.Media.BUCKET_ID,
                                      MediaStore.Video.Media.BUCKET_DISPLAY_NAME };
      ArrayList<VideoItem> videos = new ArrayList<>();
      String preBucketName = null;
      VideoFolder currentFolder = null;
      Cursor cursor = null;
      try
      {
         // Sorting by bucket name keeps each bucket's rows adjacent, which the grouping by bucket
         // change below relies on.
         cursor = resolver.query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, dbArgs, "_size > 3145728", null,
                                  MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC, " + MediaStore.Video.Media.TITLE + " ASC" );
         if ( cursor != null )
         {
            while ( cursor.moveToNext() )
            {
               VideoItem videoItem = new VideoItem();
               try
               {
                  cursor.getLong( 0 );
               }
               catch ( Exception e )
               {
               }
               videoItem.filePath = cursor.getString( 1 );
               String folderPath;
               // The part of the path before the last separator, or "" when there is none; it is
               // used only for the camera check.
               if ( videoItem.filePath.lastIndexOf( File.separator ) != -1 )
               {
                  folderPath = videoItem.filePath.substring( 0, videoItem.filePath.lastIndexOf( File.separator ) );
               }
               else
               {
                  folderPath = "";
               }
               int dotPos = videoItem.filePath.lastIndexOf( "." );
               // Uses the same title rule as findVideoByPath: "/DCIM/Camera/v.mp4" gives "v".
               videoItem.title = videoItem.filePath.substring( ( videoItem.filePath.lastIndexOf( '/' ) + 1 ), ( dotPos <= videoItem.filePath.lastIndexOf( '/' ) ? videoItem.filePath.length() : dotPos ) );
               cursor.getString( 3 );
               videoItem.size = cursor.getLong( 5 );
               videoItem.duration = cursor.getInt( 6 );
               if ( videoItem.duration < 0 )
               {
                  videoItem.duration = 0;
               }
               videoItem.dateModified = cursor.getLong( 7 );
               cursor.getString( 8 );
               videoItem.bucketName = cursor.getString( 9 );
               // Camera status is worked out for every row but applied only to a row that starts a
               // folder, so a folder's flag follows its first video.
               boolean isCameraFolder = folderPath.startsWith( CommonUtils.getCameraDir() ) || folderPath.startsWith( CommonUtils.getSecondaryCameraDir() );
               // A new folder starts on the first row, when either bucket name is empty, when the
               // name differs from the previous row's, or when isOnStorage holds for the file. For
               // example, buckets A, A, B give folders of 2 and 1.
               if ( TextUtils.isEmpty( preBucketName ) || TextUtils.isEmpty( videoItem.bucketName ) || !preBucketName.equals( videoItem.bucketName ) || CommonUtils.isOnStorage( videoItem.filePath ) )
               {
                  currentFolder = new VideoFolder();
                  // Camera folders are marked, so they show under the camera label.
                  if ( isCameraFolder )
                  {
                     currentFolder.markCameraFolder();
                  }
                  folders.add( currentFolder );
               }

               if ( currentFolder != null )
               {
                  currentFolder.addVideo( videoItem );
               }
               // An empty bucket name is stored as well, and it forces the next row into a new
               // folder.
               preBucketName = videoItem.bucketName;
            }
            cursor.close();
            for ( int i = 0; i < folders.size(); ++i )
            {
               // Sorting waits until every row is read, so the flat list follows folder order and,
               // within each folder, episode order.
               folders.get( i ).sortVideos();
               videos.addAll( folders.get( i ).getVideos() );
            }
         }
      }
      catch ( Exception e )
      {
         // If the query fails, the folders built so far are still posted, and videos stays empty
         // when the failure came before flattening.
         Logger2.error( e );
      }
      finally
      {
         if ( cursor != null )
         {
            cursor.close();
         }
      }
      QueryResultEvent event = new QueryResultEvent( 1, folders, videos );
      EventBus.getDefault().post( event );
   }
}
