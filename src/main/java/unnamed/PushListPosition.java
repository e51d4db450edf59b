/*
 * Mutable pair of int counters, firstVisible and lastVisible, bound to the PushMessageList that
 * owns it.
 */
package unnamed;

import com.evtanix.android.component.PushMessageList;

public class PushListPosition {
	final PushMessageList owner;
	public int lastVisible;
	public int firstVisible;

	public PushListPosition(PushMessageList owner) {
		this.owner = owner;
	}
}
