/*
 * Holds the result of a video query from VideoQueryTask. State 0 is posted before the query with
 * null lists. State 1 is posted after it, with the folders and their videos flattened in folder
 * order.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import java.util.ArrayList;

public final class QueryResultEvent
{
   private ArrayList<VideoItem> videos;
   private ArrayList<VideoFolder> folders;

   private int state;

   public QueryResultEvent( int state, ArrayList<VideoFolder> folders, ArrayList<VideoItem> videos )
   {
      this.state = state;
      this.folders = folders;
      this.videos = videos;
   }

   public final ArrayList<VideoItem> getVideos()
   {
      return videos;
   }

   public final ArrayList<VideoFolder> getFolders()
   {
      return folders;
   }

   public final int getState()
   {
      return state;
   }
}
