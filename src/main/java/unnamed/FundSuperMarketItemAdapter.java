/*
 * Turns an array of "label:value" strings into FundSuperMarketItem rows and shows each label in a
 * one-text-view list item. That text view is cached in the row's tag for reuse.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.FundSuperMarketList;

import java.util.ArrayList;

public class FundSuperMarketItemAdapter extends BaseAdapter {
	
	final FundSuperMarketList list;
	private ArrayList items = new ArrayList();
	
	public FundSuperMarketItemAdapter(FundSuperMarketList list) {
		this.list = list;
	}
	
	public void setEntries(String[] responseitems) {
		// A null or empty array returns early and keeps the previous entries.
		if (responseitems == null || responseitems.length == 0) {
			return;
		}
		if (items == null) {
			return;
		}
		items.clear();
		for (int i = 0; i < responseitems.length; i++) {
			FundSuperMarketItem menuitem  = new FundSuperMarketItem(list);
			// Only an exact two-part split fills the item. "Funds:3" gives label "Funds" and value
			// 3. "Funds", "Funds:" and "a:b:c" leave the label null and the value 0. A non-numeric
			// value keeps 0 after printing the stack trace.
			String[] str = responseitems[i].split(":");
			if (str != null && str.length == 2) {
				// split the string into 2: if there's no ":" exists, split return an array with size 1 which element is the original string
				menuitem.label = str[0];
				try {
					menuitem.value = Integer.parseInt(str[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} 
			items.add(menuitem);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // General ListView optimization code.
		TextView text = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(list.getContext());
            convertView = inflater.inflate(2130903683, null);
            text = (TextView)convertView.findViewById(R.id.index_item_text_view);
            // Storing the text view as the tag lets a recycled row skip findViewById.
            convertView.setTag(text);
        } else {
            text = (TextView)convertView.getTag();
        }
        
        FundSuperMarketItem item = (FundSuperMarketItem)items.get(position);
        if (item != null) {
        	text.setText(item.label);
        }
		return convertView;
	}

}
