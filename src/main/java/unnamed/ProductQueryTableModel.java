/*
 * List model for a JhlcProductQuery table that sets capacity to 5000 and copies column ids and
 * names from the query.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductQuery;

public class ProductQueryTableModel extends BaseListModel {
	final JhlcProductQuery query;

	public ProductQueryTableModel(JhlcProductQuery query) {
		super(query);
		this.query = query;

		this.capacity = 5000;
		this.fieldIds = JhlcProductQuery.getFieldIds(query);
		this.fieldNames = JhlcProductQuery.getFieldNames(query);
	}
}
