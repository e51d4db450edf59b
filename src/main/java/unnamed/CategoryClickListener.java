/*
 * Handles a tap on a category row. It stores the tapped map, keeps its categoryId as the title
 * that ProductLoaderThread puts in the product/list URL, and resets progress to 0. It then wakes
 * the worker, swaps the category list for the product sub-list and relabels the left button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.LianXunProduct;

import java.util.Map;

public class CategoryClickListener implements AdapterView.OnItemClickListener {
	final LianXunProduct product;

	public CategoryClickListener(LianXunProduct owner) {
		super();
		this.product = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		LianXunProduct.setSelectedItem(product, (Map) LianXunProduct
				.getAdapter(product).getItem(pos));
		LianXunProduct.setTitle(product, (String) LianXunProduct.getSelectedItem(product)
				.get("categoryId"));
		LianXunProduct.setProgress(product, 0);
		// notify is only legal while holding the worker's monitor, and setting ready inside the
		// same block pairs the flag with the wake-up.
		synchronized (LianXunProduct.getWorker(product)) {
			LianXunProduct.setReady(product, true);
			LianXunProduct.getWorker(product).notify();
		}
		LianXunProduct.getListView(product).setVisibility(
				View.GONE);
		LianXunProduct.getSubListView(product).setVisibility(
				View.VISIBLE);
		LianXunProduct.setViewState(product,
				R.id.product_brief_view);
		LianXunProduct.getLeftButton(product).setText("返回");
	}

}
