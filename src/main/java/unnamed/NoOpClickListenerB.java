/*
 * Has the same shape as the other no-op listeners: it stores the list view and ignores every
 * click.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ZiXunListXINan;

public class NoOpClickListenerB implements DialogInterface.OnClickListener {
	private final ZiXunListXINan listView;

	public NoOpClickListenerB(ZiXunListXINan listView) {
		this.listView = listView;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
