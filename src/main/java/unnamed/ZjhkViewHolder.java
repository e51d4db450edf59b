/*
 * Groups a row view with its item data and an int state for an RzrqZjhk owner; the marker argument
 * is not stored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.RzrqZjhk;

public class ZjhkViewHolder {
	public View contentView;
	public ItemData data;
	public int state ;
	final RzrqZjhk owner;

	private ZjhkViewHolder(RzrqZjhk owner) {
		this.owner = owner;
	}

	public ZjhkViewHolder(RzrqZjhk owner, RzrqZjhkMarker marker) {
		this(owner);
	}
}
