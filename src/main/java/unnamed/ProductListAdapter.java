/*
 * Adapter for the product sub-list, backed by the page's shared list of maps, showing each map's
 * publishTime and productName. New pages arrive through refresh, which posts an AdapterRefreshTask
 * through the page view so the list grows and redraws on that view's thread.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.LianXunProduct;

import java.util.List;
import java.util.Map;

public class ProductListAdapter extends BaseAdapter {
	final LianXunProduct product;
	private LayoutInflater inflater;

	public ProductListAdapter(LianXunProduct lianXunProduct) {
		super();
		this.product = lianXunProduct;
		inflater = LayoutInflater.from(lianXunProduct.getContext());
	}

	/**
	 * When the item list is null the page is dropped with no message; the list must already exist
	 * for pages to be appended.
	 */
	public void refresh(List page) {
		if (LianXunProduct.getItems(product) != null) {
			product.post(new AdapterRefreshTask(this, page));
		}
	}

	@Override
	public int getCount() {
		return LianXunProduct.getItems(product).size();
	}

	@Override
	public Object getItem(int position) {
		return LianXunProduct.getItems(product).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row view carries its CategoryHolder as a tag, so findViewById runs only when a row
		// is first inflated.
		CategoryHolder holder = null;
		if (convertView == null) {
			holder = new CategoryHolder(product);
			convertView = inflater.inflate(R.layout.product_category_item_sub,
					null);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.product_category_item_time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.product_category_item_title);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
		Map map = (Map) LianXunProduct.getItems(product).get(position);
		// A null map leaves a recycled row showing the texts it last had.
		if (map != null) {
			holder.timeView.setText((CharSequence) (map.get("publishTime")));
			holder.titleView.setText((CharSequence) (map.get("productName")));
		}
		return convertView;
	}

}
