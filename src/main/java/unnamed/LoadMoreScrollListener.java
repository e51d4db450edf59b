/*
 * Requests the next product page when the scroll state changes while the last row of the sub-list
 * is visible. It advances progress by one, sets the ready flag and wakes the worker. onScroll
 * ignores positions entirely.
 */
package unnamed;

import android.widget.AbsListView;

import com.evtanix.android.component.LianXunProduct;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final LianXunProduct product;

	public LoadMoreScrollListener(LianXunProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		return;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 10 rows in the adapter, the check passes only when position 9 is the last
		// visible one.
		if (LianXunProduct.getSubListView(product)
				.getLastVisiblePosition() == LianXunProduct
				.getSubAdapter(product).getCount() - 1) {
			synchronized (LianXunProduct.getWorker(product)) {
				LianXunProduct.addProgress(product, 1);
				LianXunProduct.setReady(product, true);
				LianXunProduct.getWorker(product).notify();
			}
		}
	}
}
