/*
 * Caches the title and time text views of a push message row, tied to its owning PushMessageList.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.PushMessageList;

/**
 *         消息列表项Holder
 */
public class PushMessageViewHolder {
	final PushMessageList owner;
	public TextView titleView;
	public TextView timeView;

	PushMessageViewHolder(PushMessageList owner) {

		this.owner = owner;
	}
}
