package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * When the dialog closes, sets session value 2605 to 1, matching the common list's dismiss
 * listener.
 */
public class WeiTuoChicangStockListDismissListener implements
		DialogInterface.OnDismissListener {
	final WeiTuoChicangStockList owner;

	public WeiTuoChicangStockListDismissListener(WeiTuoChicangStockList list) {
		owner = list;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().setSessionValue(
				2605, 1);
	}
}
