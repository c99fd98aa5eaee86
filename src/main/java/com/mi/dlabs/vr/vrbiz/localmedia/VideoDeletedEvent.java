/*
 * Lists videos that were just deleted; LocalMediaManager posts one for each video, each holding a
 * single item.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import java.util.List;

public final class VideoDeletedEvent
{
   private List<VideoItem> videos;

   public VideoDeletedEvent( List<VideoItem> videos )
   {
      this.videos = videos;
   }

   public final List<VideoItem> getVideos()
   {
      return videos;
   }
}
