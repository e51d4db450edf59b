/*
 * Runnable that installs a header model, its values and the page's selection indexes into the list
 * header. It then sets that header on the list view and redraws the adapter when one exists; the
 * null check lets it run before an adapter is created.
 */
package unnamed;

import com.evtanix.android.component.KFSJJmx;

public class HeaderRefreshTask implements Runnable {
	final ListHeaderModel model;
	final KFSJJmx page;
	final String[] values;

	public HeaderRefreshTask(KFSJJmx jmx, ListHeaderModel headerModel, String[] headerValues) {
		super();
		this.page = jmx;
		this.model = headerModel;
		this.values = headerValues;
	}

	@Override
	public void run() {
		page.header.setModel(model);
		page.header.setValues(values,
				KFSJJmx.getSelectionIndexes(page));
		page.listview.setListHeader(page.header);
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();
		}

	}

}
