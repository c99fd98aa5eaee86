/*
 * Holds one video's media-store metadata; its identity for equality and hashing is the file path
 * alone.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import java.io.Serializable;

public final class VideoItem implements Serializable
{
   public String title;
   public long size;
   public long dateModified;
   public int duration;
   public String filePath;
   public String bucketName;

   @Override
   public final boolean equals( Object o )
   {
      boolean result = true;
      if ( this != o )
      {
         if ( o == null || getClass() != o.getClass() )
         {
            result = false;
         }
         else
         {
            VideoItem otherItem = ( VideoItem ) o;
            // Two items with null paths are equal; an item with a null path and one with a
            // non-null path are not.
            if ( filePath != null )
            {
               result = filePath.equals( otherItem.filePath );
            }
            else
            {
               if ( otherItem.filePath != null )
               {
                  result = false;
               }
            }
         }
      }
      return result;
   }

   @Override
   public final int hashCode()
   {
      // Equal paths give equal hashes, and a null path hashes to 0.
      return filePath != null ? filePath.hashCode() : 0;
   }
}
