/*
 * An eagerly created singleton with no state; MediaScanTask passes it to MediaFileScanner's
 * constructor.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

public final class LocalMediaRegistry
{
   private static volatile LocalMediaRegistry instance = new LocalMediaRegistry();

   private LocalMediaRegistry()
   {
   }

   public static LocalMediaRegistry getInstance()
   {
      return instance;
   }
}
