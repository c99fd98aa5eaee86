/*
 * Marks scan progress: MediaFileScanner posts 0 on connect and ScanNextTask posts 1 when the scan
 * ends.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

public final class ScanStateEvent
{
   public int state;

   public ScanStateEvent( int state )
   {
      this.state = state;
   }
}
