/*
 * Dialog button handler for a JhlcProductCheDan screen that only dismisses its dialog, whichever
 * button index is passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanCloseListener implements DialogInterface.OnClickListener {
	final JhlcProductCheDan owner;

	public CheDanCloseListener(JhlcProductCheDan owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
