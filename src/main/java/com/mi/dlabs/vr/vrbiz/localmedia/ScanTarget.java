/*
 * Holds a file or directory path to scan, together with the MIME type passed to the scanner.
 */
package com.mi.dlabs.vr.vrbiz.localmedia;

public final class ScanTarget
{
   public String path;
   public String mimeType;

   public ScanTarget( String path, String mimeType )
   {
      this.path = path;
      this.mimeType = mimeType;
   }
}
