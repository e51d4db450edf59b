/*
 * Caches a contact row's name and phone views so reused rows skip the lookups.
 */
package unnamed;

import android.widget.TextView;

public class KhfwServiceContactViewHolder {
	TextView nameView;
	TextView phoneView;

	KhfwServiceContactViewHolder() {}
}
