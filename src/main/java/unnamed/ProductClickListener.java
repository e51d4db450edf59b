/*
 * Handles a tap on a product row. It takes the tapped map from the sub-adapter and copies its
 * haveAttachment and productId values into the page, then opens the product page. Both values are
 * cast to String, so another type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.LianXunProduct;

import java.util.Map;

public class ProductClickListener implements AdapterView.OnItemClickListener {
	final LianXunProduct product;

	public ProductClickListener(LianXunProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		LianXunProduct.setSelectedItem(product, (Map) LianXunProduct
				.getSubAdapter(product).getItem(pos));
		LianXunProduct.setVipFlag(product, (String) LianXunProduct.getSelectedItem(product)
				.get("haveAttachment"));
		LianXunProduct.setProductId(product, (String) LianXunProduct.getSelectedItem(product)
				.get("productId"));
		LianXunProduct.openProductPage(product);
	}
}
