/*
 * Adapts the product page's page list to a list view, showing each entry's "categoryName" value in
 * a single title text view. Every count, item and row read goes through
 * LianXunProduct.getPageList, so the adapter holds no rows of its own. refresh posts an
 * AdapterRefresher to the product view, so notifyDataSetChanged runs from that view's message
 * queue.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.LianXunProduct;

import java.util.Map;

public class CategoryAdapter extends BaseAdapter {
    final LianXunProduct product;

    private LayoutInflater inflater;

    public CategoryAdapter(LianXunProduct product) {
        super();
        
        this.product = product;
        inflater = LayoutInflater.from(product.getContext());
    }

    @Override
    public int getCount() {
        // Needs a non-null page list; only refresh checks for null.
        return LianXunProduct.getPageList(product).size();
    }

    @Override
    public Object getItem(int position) {
        return LianXunProduct.getPageList(product).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its title view kept as the row's tag; a recycled row gets its
        // title view back from that tag. Either way the view is stored on the product through
        // setTitleView and then read back below.
        if (convertView == null) {
            convertView = inflater.inflate(2130903670, null);

            LianXunProduct.setTitleView(product, (TextView)convertView.findViewById(R.id.title_view));
            convertView.setTag(LianXunProduct.getTitleView(product));
        } else {
            LianXunProduct.setTitleView(product, (TextView)convertView.getTag());
        }

        // Each page-list entry must be a Map holding the category name under "categoryName".
        Map map = (Map) LianXunProduct.getPageList(product).get(position);
        LianXunProduct.getTitleView(product).setText((CharSequence) map.get("categoryName"));
        
        return convertView;
    }
    
    public void refresh() {
        // Skips the refresh when the page list is null, since getCount would then throw on size().
        if (LianXunProduct.getPageList(product) != null)
            product.post(new AdapterRefresher(this));
    }
}
