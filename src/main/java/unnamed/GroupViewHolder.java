package unnamed;

import android.widget.TextView;

/**
 * Caches the title and subtitle views of one group row.
 */
class GroupViewHolder {
	TextView titleView;
	TextView subtitleView;

	final GroupedCheckAdapter adapter;

	GroupViewHolder(GroupedCheckAdapter groupedCheckAdapter) {
		adapter = groupedCheckAdapter;
	}
}
