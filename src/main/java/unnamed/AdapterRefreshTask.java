/*
 * Appends one fetched page of product maps to the page's shared item list and has the adapter
 * redraw; ProductListAdapter.refresh posts it through the page view.
 */
package unnamed;

import com.evtanix.android.component.LianXunProduct;

import java.util.List;

class AdapterRefreshTask implements Runnable {
	final ProductListAdapter adapter;
	final List page;

	AdapterRefreshTask(ProductListAdapter adapter1, List page) {
		super();
		this.adapter = adapter1;
		this.page = page;
	}

	@Override
	public void run() {
		LianXunProduct.getItems(adapter.product).addAll(page);
		adapter.notifyDataSetChanged();
	}

}
