/*
 * Adapter that shows an array of strings, one per simple_text_item row. setItems notifies
 * observers on every call, but a null argument keeps the previous array. Until the first non-null
 * array arrives, the list reports zero rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.LianXunFirstPage;

public class StringListAdapter extends BaseAdapter {
	private String[] items;

	private StringListAdapter(LianXunFirstPage page) {
		super();
		this.page = page;
	}

	final LianXunFirstPage page;

	/**
	 * The thread argument is ignored; only the page is kept.
	 */
	public StringListAdapter(LianXunFirstPage page,
			CacheCleanupThread cacheCleanupThread) {
		this(page);
	}

	public void setItems(String[] items) {
		if (items != null) {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items != null) ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater
					.from(page.getContext()).inflate(
							R.layout.simple_text_item,
							null);
		}
		TextView itemTextView = ((TextView) view
				.findViewById(R.id.textview));
		// Items can be null here only before the first non-null setItems, since setItems never
		// stores null.
		if (items != null) {
			itemTextView.setText(items[position]);
		}
		return view;
	}
}
