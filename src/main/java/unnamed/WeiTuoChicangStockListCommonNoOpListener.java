package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

/**
 * Dialog click listener with an empty body, for WeiTuoChicangStockListCommon dialog buttons that
 * only need the default close behaviour.
 */
public class WeiTuoChicangStockListCommonNoOpListener implements
		DialogInterface.OnClickListener {
	final WeiTuoChicangStockListCommon owner;

	public WeiTuoChicangStockListCommonNoOpListener(
			WeiTuoChicangStockListCommon common) {
		owner = common;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
