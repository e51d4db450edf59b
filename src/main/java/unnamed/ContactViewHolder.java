/*
 * Caches a contact row's name and phone views so recycled rows skip lookups.
 */
package unnamed;

import android.widget.TextView;

public class ContactViewHolder {
	
	TextView name;
	TextView phone;

	ContactViewHolder() {}
}
