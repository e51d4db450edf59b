/*
 * Picks the cache files saveInt prunes: a name starting with the stored prefix passes only when
 * the directory argument is the same File instance stored here, since == compares references, not
 * paths.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class CacheDeleteFilter implements FilenameFilter
{

    final CacheResourceLoader loader;

    CacheDeleteFilter(CacheResourceLoader loader, File dir, String prefix)
    {
        super();
        this.loader = loader;
        this.dir = dir;
        this.prefix = prefix;
    }

    final File dir;
    final String prefix;

    @Override
    public boolean accept(File dir, String name)
    {
        return dir == this.dir && name.startsWith(prefix);
    }

}
