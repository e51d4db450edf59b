package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * Dialog click listener with an empty body, for WeiTuoChicangStockList buttons that only need the
 * default close behaviour.
 */
public class WeiTuoChicangStockListNoOpListener implements
		DialogInterface.OnClickListener {
	final WeiTuoChicangStockList owner;

	public WeiTuoChicangStockListNoOpListener(WeiTuoChicangStockList list) {
		owner = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
