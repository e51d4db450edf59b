package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of list items parsed so far by ListParser, in the order they came; clear() drops them all
 * when the list page is removed.
 */
public class ResultCache {

    private static final List pages = new ArrayList();

    public static synchronized void add(List page) {
        pages.add(page);
    }

    /**
     * The number of items held over all pages.
     */
    public static synchronized int size() {
        int count = 0;
        for (int i = 0; i < pages.size(); i++) {
            count += ((List) pages.get(i)).size();
        }
        return count;
    }

    public static synchronized void clear() {
        pages.clear();
    }
}
