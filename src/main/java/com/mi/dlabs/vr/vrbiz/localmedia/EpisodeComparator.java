/*
 * Orders video items by an episode number taken from each title, for sorting a folder's videos. A
 * title with no match, or one that fails to parse, counts as 0, so it sorts before numbered
 * titles.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EpisodeComparator implements Comparator
{
   EpisodeComparator( VideoFolder videoFolder )
   {
   }

   @Override
   public final int compare( Object lhs, Object rhs )
   {
      VideoItem leftItem = ( VideoItem ) lhs;
      VideoItem rightItem = ( VideoItem ) rhs;
      // The result is the left number minus the right one; titles numbered 3 and 12 give -9, so
      // the item numbered 3 sorts first.
      return parseEpisodeNumber( leftItem.title ) - parseEpisodeNumber( rightItem.title );
   }

   /**
    * Takes the first match of a digit run with one fixed character on each side, and strips those
    * two characters by taking substring(1, length - 1).
    */
   private static int parseEpisodeNumber( String title )
   {
      int offset = 0;
      Pattern pattern = Pattern.compile( "\\u7b2c[0-9]+\\u96c6" );
      Matcher matcher = pattern.matcher( title );
      if ( matcher.find() )
      {
         String number = matcher.group();
         try
         {
            offset = Integer.valueOf( number.substring( 1, number.length() - 1 ) );
         }
         catch ( Exception e )
         {
            offset = 0;
         }
      }
      return offset;
   }
}
