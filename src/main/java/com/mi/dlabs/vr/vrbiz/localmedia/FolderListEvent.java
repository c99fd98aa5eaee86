/*
 * Carries a list of video folders; LocalMediaManager posts one for each deleted folder, holding
 * only that folder.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import java.util.List;

public final class FolderListEvent
{
   private List<VideoFolder> folders;

   public FolderListEvent( List<VideoFolder> folders )
   {
      this.folders = folders;
   }

   public final List<VideoFolder> getFolders()
   {
      return folders;
   }
}
