package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

/**
 * Dialog click listener with an empty body. It serves buttons that only need the dialog's default
 * close behaviour.
 */
public class WeiTuoBankToStockNoOpListener implements
		DialogInterface.OnClickListener {
	final WeiTuoBankToStockLayout owner;

	public WeiTuoBankToStockNoOpListener(
			WeiTuoBankToStockLayout layout) {
		owner = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
