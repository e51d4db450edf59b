/*
 * Orders files by last-modified time, oldest first; compare casts both arguments to File, and
 * compareModified maps the long difference to -1, 0 or 1 rather than narrowing it to an int.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator
{

    final CacheResourceLoader loader;

    FileTimeComparator(CacheResourceLoader loader)
    {
        super();
        this.loader = loader;
    }

    public int compareModified(File lhs, File rhs)
    {
        long compareTime = lhs.lastModified() - rhs.lastModified();
        return compareTime > 0 ? 1 : (compareTime == 0 ? 0 : -1);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareModified((File) lhs, (File) rhs);
    }

}
