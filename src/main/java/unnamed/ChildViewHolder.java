/*
 * Holds the name text view and radio button of one inflated child row; the row stores it as its
 * view tag so recycled rows can reuse it.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

class ChildViewHolder {
	TextView nameView;
	RadioButton checkBox;
	
	final BaseExpandableListAdapter adapter;
	 
	ChildViewHolder(BaseExpandableListAdapter groupedCheckAdapter) {
		adapter = groupedCheckAdapter;
	}
}
