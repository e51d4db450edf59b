/*
 * Runnable that applies a model and header values, paired with the page's header ids, to the
 * page's header. It re-attaches the header to the list view and refreshes the list adapter when
 * one exists.
 */
package unnamed;

import com.evtanix.android.component.RePurChaseAllPage;

public class RePurChaseAllHeaderUpdateTask implements Runnable {
	final String[] values;
	final RePurChaseAllModel model;
	final RePurChaseAllPage page;

	public RePurChaseAllHeaderUpdateTask(RePurChaseAllPage page, RePurChaseAllModel model, String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		this.page.header.setModel(this.model);
		this.page.header.setValues(this.values, RePurChaseAllPage.getHeaderIds(this.page));
		this.page.listview.setListHeader(this.page.header);
		if (this.page.simpleListAdapter != null) {
			this.page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
