/*
 * Dismisses the clicked dialog and does nothing else, the same as CheDanCloseListener; the button
 * index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanDismissListener implements DialogInterface.OnClickListener {
	final JhlcProductCheDan owner;

	public CheDanDismissListener(JhlcProductCheDan owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
