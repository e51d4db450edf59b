/*
 * Caches the title and subtitle text views of an inflated group header row; the row stores it as
 * its view tag so they are looked up only once.
 */
package unnamed;

import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

class GroupViewHolder {
	TextView titleView;
	TextView subtitleView;

	final BaseExpandableListAdapter adapter;

	GroupViewHolder(BaseExpandableListAdapter groupedCheckAdapter) {
		adapter = groupedCheckAdapter;
	}
}
