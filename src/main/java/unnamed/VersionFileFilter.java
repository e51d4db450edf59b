/*
 * Matches names beginning with "vc_" for ResourceVersionChecker. The directory is compared by
 * reference, which holds because File.listFiles passes the same File object it was called on.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class VersionFileFilter implements FilenameFilter {
   final ResourceVersionChecker checker;
   final File directory;

   VersionFileFilter(ResourceVersionChecker checker, File directory) {
      this.checker = checker;
      this.directory = directory;
   }

   @Override
   public boolean accept(File dir, String name) {
      return dir == this.directory && name.startsWith("vc_");
   }
}
