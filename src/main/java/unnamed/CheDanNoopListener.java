/*
 * Dialog button handler for a JhlcProductCheDan screen whose click body is empty, so pressing the
 * button runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanNoopListener implements DialogInterface.OnClickListener {
	final JhlcProductCheDan owner;

	public CheDanNoopListener(JhlcProductCheDan owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
