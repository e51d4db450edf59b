/*
 * Runs the adapter's UI actions for the codes posted from runQueryOnBackgroundThread: 1 shows the
 * device info dialog, 3 shows the IP/port dialog, and 2 shows the notice toast only when
 * toastEnabled is set. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * Handler 用来提示用户信息
 * 
 */
class StockListHandler extends Handler {
	final StockListAdapter adapter;

	StockListHandler(StockListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			adapter.showAppInfoDialog();
		}else if (msg.what == 3) {
			adapter.showIpPortDialog();
		} else if (msg.what == 2) {
			if (adapter.toastEnabled) {
				adapter.showNoticeToast();
			}
		}
	}
}
