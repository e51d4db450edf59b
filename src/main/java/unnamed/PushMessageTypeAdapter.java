/*
 * List adapter over the page's forum list, one row per category showing its title. getCount treats
 * a null list as empty, getItem returns null for positions at or past the count, and item ids are
 * the positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.PushMessagePage;

public class PushMessageTypeAdapter extends BaseAdapter {
	final PushMessagePage page;

	public PushMessageTypeAdapter(PushMessagePage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return PushMessagePage.getForumList(page) == null ? 0 : PushMessagePage.getForumList(page).size();
	}

	@Override
	public Object getItem(int pos) {
		return (getCount() < 0) || (pos >= getCount()) ? null : PushMessagePage.getForumList(page).get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View retView = convertView;

		if (retView == null) {
			retView = PushMessagePage.getInflater(page).inflate(R.layout.push_type_view_item, null);
		}
		TextView itemTV = (TextView) retView.findViewById(R.id.push_type_item);
		// The entry is cast, so every forum list element must be a PushMessageCategory. A null
		// entry leaves the row's text untouched.
		PushMessageCategory msgCat = (PushMessageCategory) PushMessagePage.getForumList(page).get(pos);
		if (msgCat != null) {
			itemTV.setText(msgCat.getTitle());
		}

		return retView;
	}
}
