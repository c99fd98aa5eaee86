/*
 * Accepts file names ending in ".apk" unless they appear in the given set; a null set excludes
 * nothing. UpgradeManager uses it to pick apk files to delete while sparing the names it keeps.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

final class ApkFilenameFilter implements FilenameFilter {
   private Set excludedNames;

   ApkFilenameFilter(Set names) {
      this.excludedNames = names;
   }

   public final boolean accept(File dir, String name) {
      boolean accepted;
      if(this.excludedNames != null && this.excludedNames.contains(name)) {
         accepted = false;
      } else {
         accepted = name.endsWith(".apk");
      }

      return accepted;
   }
}
