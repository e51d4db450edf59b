/*
 * List model for the query that starts with zero rows and takes its column ids and names from the
 * query.
 */
package unnamed;

import com.evtanix.android.component.ZijinDetailQuery;

public class ZijinDetailListAdapter extends BaseListModel {
	final ZijinDetailQuery query;
    public ZijinDetailListAdapter(ZijinDetailQuery o) {
        super(o);
        query = o;
        rowCount = 0;
        columnIds = ZijinDetailQuery.getColumnIds(query);
        columnNames = ZijinDetailQuery.getColumnNames(query);
    }    
}
