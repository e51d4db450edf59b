/*
 * List adapter for a NewsGroup that shows NewsGroupItem rows from a list supplied by setItems.
 * Each row gets the item's title, styled by read state, and a time string from
 * NewsGroup.getRefreshShowTime. clearItems also resets the group's loaded count and puts its
 * footer view back, ready for paging again. NewsGroupHandler supplies the group's items.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.NewsGroup;

import java.util.List;

public class NewsGroupAdapter extends BaseAdapter {
	final NewsGroup newsGroup;
	private List items;

	public NewsGroupAdapter(NewsGroup group) {
		this.newsGroup = group;
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		newsGroup.loadedCount = 0;
		// The footer is added only when no footer is attached, so repeated clears never add it
		// twice.
		if (newsGroup.getFooterViewsCount() == 0) {
			newsGroup.addFooterView(newsGroup.footerView);
		}
		this.notifyDataSetChanged();
	}

	public void setItems(List list) {
		this.items = list;
		notifyDataSetChanged();
	}
	public NewsGroupItem getNewsGroupItem(int i) {
		// Returns null for a missing list or an out-of-range index, such as -1 or size().
		if (items != null) {
			if (i >= 0 && i < items.size())
				return (NewsGroupItem) items.get(i);
		}
		return null;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsGroupItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(newsGroup.getContext(), newsGroup.extraResId, null);
		}
		LinearLayout layout = (LinearLayout) view;

		// Reads the list directly; ListView only asks for positions below getCount().
		NewsGroupItem item = (NewsGroupItem) items.get(position);

		TextView title = (TextView) layout.findViewById(R.id.news_list_item_content);

		View up = layout.findViewById(R.id.group_item_up);
		title.setText(item.getTitle());
		// Read and unread items differ in typeface (default or bold), title colour and the
		// background of group_item_up.
		if (item.isRead()) {
			title.setTypeface(Typeface.DEFAULT);
			title.setTextColor(0xff808080);
			up.setBackgroundColor(Color.TRANSPARENT);
		} else {
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setTextColor(0xFFFFFFFF);
			up.setBackgroundColor(0x55555555);
		}
		TextView sourceandtime = (TextView) layout.findViewById(R.id.news_list_item_sourceandtime);
		sourceandtime.setText(NewsGroup.getRefreshShowTime(newsGroup.getContext(),item.getDate()));

		return view;
	}

}
