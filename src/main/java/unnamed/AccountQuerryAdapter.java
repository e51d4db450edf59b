/*
 * Feeds QueryItem rows to a list view. Type 0 rows are disabled headers, and type 1 rows show a
 * title plus either a value or a button. setItems swaps in the backing list, and both isEnabled
 * and getView branch on each item's type. Button clicks go to the AccountQuerry passed in, with
 * the row position as the button's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.AccountQuerry;

import java.util.ArrayList;

public class AccountQuerryAdapter extends BaseAdapter {

	final AccountQuerry querry;
	private ArrayList items = new ArrayList();

	public AccountQuerryAdapter(AccountQuerry querry) {
		this.querry = querry;
	}

	/**
	 * A null or empty array leaves the current items in place, so this method cannot clear an
	 * earlier list. Otherwise a new list is built and swapped in whole.
	 */
	public void setItems(QueryItem[] items_) {
		if (items_ == null || items_.length <= 0) {
			return;
		}
		ArrayList temp = new ArrayList();
		for (QueryItem item : items_) {
			temp.add(item);
		}
		items = temp;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Only type 1 rows return true, so headers and unknown types cannot be clicked or
		// selected.
		boolean flag = true;
		QueryItem item = (QueryItem) items.get(position);
		switch(item.type) {
		
		case 0: // category item
			flag =  false;
			break;
		case 1: // query item
			flag =  true;
			break;
		default:
			flag =  false;
			break;
		
		}
		return flag;
		
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		QueryItem item = (QueryItem) items.get(position);		
		switch (item.type) {
		
		case 0: // category item
			// A new view is inflated on every call and convertView is not reused, so each header
			// and query row gets its own freshly built layout.
			LinearLayout linearLayout = (LinearLayout) (AccountQuerry.getInflater(querry)
					.inflate(2130903715, null));
			TextView categoryTitleView = (TextView)linearLayout.findViewById(R.id.category_title_view);
			categoryTitleView.setText(item.title);
			linearLayout.setEnabled(false);
			view = linearLayout;
			break;
		case 1: // query item
			RelativeLayout relLayout = (RelativeLayout) (AccountQuerry.getInflater(querry)
					.inflate(2130903622, null));
			
			TextView itemTitleView = (TextView) relLayout.findViewById(R.id.two_button_title_view);
			itemTitleView.setText(item.title);

			TextView valueView = (TextView) relLayout.findViewById(R.id.two_button_value_view);
			TextView rightButton = (TextView) relLayout.findViewById(R.id.two_button_right_button);
			
			// showValue picks one of two exclusive widgets: either the value text is shown and the
			// button hidden, or the reverse.
			if (item.showValue) {
				
				valueView.setText(item.value);
				valueView.setVisibility(View.VISIBLE);				
				rightButton.setVisibility(View.GONE);
			} else {
				valueView.setVisibility(View.GONE);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(querry);
				// The position tag lets the one shared click listener tell which row's button was
				// pressed.
				rightButton.setTag(Integer.valueOf(position));
			}
			view = relLayout;
			break;
		default:
			view = convertView;
		}
		return view;
	}

}
