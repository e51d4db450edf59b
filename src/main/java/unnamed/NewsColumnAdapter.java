/*
 * List adapter over NewsItem objects for a NewsColumn. Each row inflates the column's extraResId
 * layout and fills the headline view with a numbered HTML title and summary. addItem appends an
 * item and refreshes the list, while clear empties it without notifying, so the list only changes
 * on the next notification.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.NewsColumn;

import java.util.ArrayList;

public class NewsColumnAdapter extends BaseAdapter {
	final NewsColumn newsColumn;
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;

	public NewsColumnAdapter(NewsColumn newsColumn) {
		this.newsColumn = newsColumn;
		inflater = LayoutInflater.from(newsColumn.getContext());
	}

	public NewsItem getNewsItem(int i) {
		return (NewsItem) items.get(i);
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Null items are ignored, and each add triggers its own refresh.
	 */
	public void addItem(NewsItem it) {
		if (it != null) {
			items.add(it);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(newsColumn.extraResId, null);
		}
		NewsItem item = getNewsItem(position);
		// Writes the 1-based row number back to the item, so position 0 becomes index 1.
		item.setIndex(position + 1);
		TextView tv = (TextView) view.findViewById(R.id.headline);
		// Joins the number, title, countspace string, summary and suspension string inside font
		// tags, and Html.fromHtml turns the markup into styled text.
		tv.setText(Html.fromHtml("<font color=\"16777215\">" + (position + 1) + "." + item.getTitle() + "</font>"
				+"<font color=\"16777215\">"
				+ newsColumn.getResources().getString(R.string.countspace) + item.getSummary() +newsColumn.getResources().getString(R.string.suspension)+"</font>"));

		return view;
	}
}
