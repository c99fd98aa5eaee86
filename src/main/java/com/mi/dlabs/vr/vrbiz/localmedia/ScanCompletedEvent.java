/*
 * Posted after each file scan; the path argument is not kept.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

public final class ScanCompletedEvent
{
   public ScanCompletedEvent( String path )
   {
   }
}
