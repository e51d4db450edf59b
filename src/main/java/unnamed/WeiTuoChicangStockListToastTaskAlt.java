package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * When run, shows the same long toast as the non-Alt task: a fixed text saying there is no fund
 * information.
 */
public class WeiTuoChicangStockListToastTaskAlt implements Runnable {
	final WeiTuoChicangStockList owner;

	public WeiTuoChicangStockListToastTaskAlt(WeiTuoChicangStockList list) {
		owner = list;
	}

	@Override
	public void run() {
		Toast.makeText(owner.getContext(), "没有资金信息",
				Toast.LENGTH_LONG).show();
	}
}
