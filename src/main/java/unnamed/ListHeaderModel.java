/*
 * Header-only list model with zero rows whose field types and titles are read from the page once,
 * at construction.
 */
package unnamed;

import com.evtanix.android.component.KFSJJmx;

public class ListHeaderModel extends BaseListModel {
	final KFSJJmx page;

	public ListHeaderModel(KFSJJmx jmx) {
		super(jmx);
		this.page = jmx;
		this.rowCount = 0;
		this.fieldTypes = KFSJJmx.getFieldTypes(page);
		this.headerTitles = KFSJJmx.getHeaderTitles(page);
	}

}
