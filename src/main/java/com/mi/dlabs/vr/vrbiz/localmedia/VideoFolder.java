/*
 * Groups videos that are shown as one folder; VideoQueryTask builds these groups. A folder's
 * identity is the directory of its first video, so equality and hashing depend on list order. The
 * display name is the camera label, the title of a lone video, or the first video's bucket name.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import android.content.Context;

import com.mi.dlabs.vr.hulk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoFolder implements Serializable
{
   /**
    * Order matters, because index 0 decides the folder path, the display name and equality.
    */
   private final ArrayList<VideoItem> videos = new ArrayList<>();
   private boolean cameraFolder = false;

   public final void markCameraFolder()
   {
      cameraFolder = true;
   }

   public final int getVideoCount()
   {
      return videos.size();
   }

   public final boolean isEmpty()
   {
      return videos.isEmpty();
   }

   public final void addVideo( VideoItem videoItem )
   {
      // A video equal to one already present, meaning the same file path, is dropped; each add
      // scans the whole list.
      if ( !videos.contains( videoItem ) )
      {
         videos.add( videoItem );
      }
   }

   public final void sortVideos()
   {
      // Sorts in place by episode number. Collections.sort is stable, so videos with equal numbers
      // keep their incoming title order.
      Collections.sort( videos, new EpisodeComparator( this ) );
   }

   public final VideoItem getVideo(   int episode )
   {
      // Indexes the current order; an index out of range throws IndexOutOfBoundsException.
      return videos.get( episode );
   }

   public final String getDisplayName( Context context )
   {
      // An empty folder, or one whose first video is null, gives "".
      String result = "";
      if ( videos.size() > 0 )
      {
         VideoItem video = videos.get( 0 );
         if ( video != null )
         {
            if ( cameraFolder )
            {
               result = context.getResources().getString( R.string.mycamera );
            }
            else
            {
               // A folder holding a single video shows that video's title instead of the bucket
               // name.
               if ( videos.size() == 1 )
               {
                  result = video.title;
               }
               else
               {
                  result = video.bucketName;
               }
            }
         }
      }
      return result;
   }

   public final List<VideoItem> getVideos()
   {
      // Returns the backing list itself, so a caller's additions skip the duplicate check in
      // addVideo.
      return videos;
   }

   public final long getTotalSize()
   {
      long total = 0;
      for ( int i = 0; i < videos.size(); ++i )
      {
         // The sum is a long, so totals beyond the int range stay correct.
         total += videos.get( i ).size;
      }
      return total;
   }

   /**
    * Returns everything before the last "/" of the first video's path: "/sdcard/Movies/a.mp4"
    * gives "/sdcard/Movies".
    */
   private String getFolderPath()
   {
      String folderPath = "";
      if ( videos.size() > 0 )
      {
         folderPath = getVideo( 0 ).filePath.substring( 0, getVideo( 0 ).filePath.lastIndexOf( "/" ) );
      }
      return folderPath;
   }

   @Override
   public final boolean equals( Object o )
   {
      // Two distinct folders are equal only when both are non-empty and their first videos share a
      // directory. An empty folder equals only itself, and the camera flag is not compared.
      boolean result = true;
      if ( this != o )
      {
         if ( o == null || getClass() != o.getClass() )
         {
            result = false;
         }
         else
         {
            VideoFolder folder = ( VideoFolder ) o;
            if ( folder.videos.size() <= 0 || videos.size() <= 0 || !folder.getFolderPath().equals( getFolderPath() ) )
            {
               result = false;
            }
         }
      }
      return result;
   }

   @Override
   public final int hashCode()
   {
      // An empty folder hashes its list; otherwise the hash comes from the folder path, and the
      // camera flag is then mixed in.
      int hashCode = videos.hashCode();
      if ( videos.size() > 0 )
      {
         hashCode = getFolderPath().hashCode();
      }

      hashCode = 31 * hashCode + ( cameraFolder ? 1 : 0 );

      return hashCode;
   }
}
