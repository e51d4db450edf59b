/*
 * Holds one row's view, data model and list position for the page. The public constructor passes
 * only the page on.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class CompanyRowHolder {
	final KFSJJKeRenGouJJ page;

	public View view;

	public DataModel rowModel;

	public int position;

	private CompanyRowHolder(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public CompanyRowHolder(KFSJJKeRenGouJJ page, FundCodeWatcher watcher) {
		this(page);
	}

}
