package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Caches the name and radio views of one child row.
 */
class ChildViewHolder {
	TextView nameView;
	RadioButton checkBox;
	
	final GroupedCheckAdapter adapter;
	 
	ChildViewHolder(GroupedCheckAdapter groupedCheckAdapter) {
		adapter = groupedCheckAdapter;
	}
}
