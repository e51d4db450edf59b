/*
 * Puts the given model and header values into the page's header, attaches the header to the list
 * and refreshes the adapter. It does nothing while the page has no list adapter.
 */
package unnamed;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

public class ShenGouHeaderUpdater implements Runnable {
	final KFSJJKeShenGouJJ page;

	final HeaderModel model;

	final String[] values;

	public ShenGouHeaderUpdater(KFSJJKeShenGouJJ page, HeaderModel model,
			String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	public void run() {
		if (page.simpleListAdapter != null) {
			page.header.setModel(model);
			page.header.setValues(values, KFSJJKeShenGouJJ.getHeaderIds(page));

			page.listview.setListHeader(page.header);
			if (page.simpleListAdapter != null)
				page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
