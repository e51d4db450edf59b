/*
 * Backs a list view with XinanNewsItem rows, showing each row's title and its formatted creation
 * time; setData swaps in a new list and makes the view redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the JDZ research list: each XinanNewsItem's title and its creation time.
 */
public class NewsListAdapter extends BaseAdapter {
	private final Context context;
	private List items = new ArrayList();

	public NewsListAdapter(Context context) {
		this.context = context;
	}

	/** Shows the given items (the list itself is kept, not copied). */
	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id only names the same item while the list is
		// unchanged.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; otherwise the item layout is inflated without attaching
		// it, since the list adds the row itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.xn_zixun_list_item, parent, false);
		// Every element must be an XinanNewsItem, or this cast fails.
		XinanNewsItem item = (XinanNewsItem) items.get(position);
		((TextView) row.findViewById(R.id.xn_zixun_item_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.xn_zixun_item_time)).setText(DateUtil.formatTime(item.getCreateTime()));
		return row;
	}
}
