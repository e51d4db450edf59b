/*
 * Handler whose messages with what 1 call AndroidSelfDrawTable.handleRefresh on its table on the
 * handler's looper thread; other codes are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.AndroidSelfDrawTable;

public class SelfDrawTableHandler extends Handler {

	final AndroidSelfDrawTable table;

	public SelfDrawTableHandler(AndroidSelfDrawTable table) {
		this.table = table;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AndroidSelfDrawTable.handleRefresh(table);
			break;
		default:
			break;
		}
	}
}
