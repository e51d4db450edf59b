/*
 * Holds a CachedItem and, when run, passes it to JhlcProductQuery.handleData for its query, so the
 * handling happens on whatever runs the task.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductQuery;

public class ProductQueryDataTask implements Runnable {
	final JhlcProductQuery query;
    final CachedItem data;

    public ProductQueryDataTask(JhlcProductQuery query, CachedItem data) {
        this.query = query;
        this.data = data;
    }

    @Override
    public void run() {
        JhlcProductQuery.handleData(query, data);
    }
}
