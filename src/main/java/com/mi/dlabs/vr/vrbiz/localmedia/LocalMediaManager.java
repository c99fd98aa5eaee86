/*
 * Handles local video actions: deleting videos or whole folders through the media content provider
 * and the file system, starting an asynchronous query of all videos, and looking up one video by
 * path. Each deletion is announced on the default EventBus. The query runs later as a
 * VideoQueryTask on the app's async thread and reports through its own events. The single manager
 * instance is created lazily by getInstance.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalMediaManager
{
   private static LocalMediaManager instance = null;

   static
   {
      LocalMediaManager.class.getSimpleName();
   }

   public static LocalMediaManager getInstance()
   {
      // Creates the instance on the first call and returns that same instance on later calls.
      if ( instance == null )
      {
         instance = new LocalMediaManager();
      }
      return instance;
   }

   public final void deleteFolders( List<VideoFolder> folders )
   {
      // A null or empty list does nothing and posts no event.
      if ( folders == null || folders.isEmpty() )
      {
         return;
      }
      for ( Iterator<VideoFolder> iterator = folders.iterator(); iterator.hasNext(); )
      {
         VideoFolder folder = iterator.next();
         // The videos are removed with sendEvent false, so no VideoDeletedEvent is posted for
         // them. A FolderListEvent for the folder follows, even if some of its videos were not
         // deleted.
         removeVideos( folder.getVideos(), false );
         // Each folder gets its own one-element list, so each folder is announced by a separate
         // event.
         List<VideoFolder> deletedFolders = new ArrayList<>();
         deletedFolders.add( folder );
         FolderListEvent event = new FolderListEvent( deletedFolders );
         EventBus.getDefault().post( event );
      }
   }

   public final void deleteVideos( List<VideoItem> videos )
   {
      // Unlike folder deletion, each video that is actually deleted is announced by its own
      // VideoDeletedEvent.
      removeVideos( videos, true );
   }

   /**
    * Deletes the media row whose path equals the video's file path. Only when at least one row was
    * removed does it also delete the file on disk and, if sendEvent is set, post the event. A
    * video with no matching row keeps its file and produces no event.
    */
   private static void removeVideos( List<VideoItem> videos, final boolean sendEvent )
   {
      if ( videos == null || videos.isEmpty() )
      {
         return;
      }
      for ( Iterator<VideoItem> iterator = videos.iterator(); iterator.hasNext(); )
      {
         VideoItem video = iterator.next();
         // Null entries are skipped.
         if ( video == null )
         {
            continue;
         }

         ContentResolver contentResolver = ScreenInfo.getAppContext().getContentResolver();
         if ( contentResolver.delete( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{ video.filePath } ) > 0 )
         {
            CommonUtils.deletePath( video.filePath );
            if ( sendEvent )
            {
               List<VideoItem> deletedVideos = new ArrayList<>();
               deletedVideos.add( video );
               VideoDeletedEvent event = new VideoDeletedEvent( deletedVideos );
               EventBus.getDefault().post( event );
            }
         }
      }
   }

   public final void loadVideos()
   {
      // The query runs later on the async thread, so its results arrive only through the
      // QueryResultEvent that VideoQueryTask posts.
      ScreenInfo.getAsyncThread().postDelayedTask( new VideoQueryTask( this, ScreenInfo.getAppContext().getContentResolver() ) );
   }

   /**
    * Builds a VideoItem from the first media row whose path contains the given string. Returns
    * null for a null or empty path, for no match, or when the query fails before a row is read.
    * bucketName is never set here.
    */
   public static VideoItem findVideoByPath( String path )
   {
      VideoItem videoItem = null;
      if ( !TextUtils.isEmpty( path ) )
      {
         String[] dbArgs = new String[]{ MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                                         MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
                                         MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED };
         String dbSelection = MediaStore.Video.Media.DATA + " like ?";
         // This is a substring match: "movie.mp4" also matches "/a/my_movie.mp4", and when several
         // rows match, the sort order given to the query decides which one is used.
         String[] dbSelectionArgs = new String[]{ "%" + path + "%" };
         Cursor cursor = null;
         try
         {
            cursor = ScreenInfo.getAppContext().getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, dbArgs, dbSelection, dbSelectionArgs, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC, " + MediaStore.Video.Media.TITLE + " ASC" );
            if ( cursor != null && cursor.moveToFirst() )
            {
               videoItem = new VideoItem();
               try
               {
                  cursor.getLong( 0 );
               }
               catch ( Exception e )
               {
               }

               videoItem.filePath = cursor.getString( 1 );
               int dotPos = videoItem.filePath.lastIndexOf( "." );
               // The title is the file name without its last extension: "/m/clip.v2.mp4" gives
               // "clip.v2". A dot that appears only in a directory, as in "/a.b/clip", is ignored,
               // so the title is "clip".
               videoItem.title = videoItem.filePath.substring( ( videoItem.filePath.lastIndexOf( '/' ) + 1 ), ( dotPos <= videoItem.filePath.lastIndexOf( '/' ) ? videoItem.filePath.length() : dotPos ) );
               cursor.getString( 2 );
               videoItem.size = cursor.getLong( 3 );
               videoItem.duration = cursor.getInt( 4 );
               // Negative durations are clamped to 0.
               if ( videoItem.duration < 0 )
               {
                  videoItem.duration = 0;
               }
               videoItem.dateModified = cursor.getLong( 5 );
            }
         }
         catch ( Exception e )
         {
            // After logging, the method returns whatever item was built so far, which may be only
            // partly filled.
            Logger2.error( e );
         }
         finally
         {
            if ( cursor != null )
            {
               // The cursor is closed on every path, including failure.
               cursor.close();
            }
         }
      }
      return videoItem;
   }
}
