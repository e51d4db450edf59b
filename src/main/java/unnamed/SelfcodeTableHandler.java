/*
 * Runs a refresh cycle on the handler's thread: what 1 sends a request and schedules a
 * SelfcodeTableTimeoutTask after the table's refresh delay; what 2 calls SelfcodeTable.onTimeout.
 * Other values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.SelfcodeTable;

public class SelfcodeTableHandler extends Handler {
	final SelfcodeTable table;
	public SelfcodeTableHandler(SelfcodeTable selfcodeTable){
		table = selfcodeTable;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			if (SelfcodeTable.getTimer(table) == null) {
				break; // the table went to the background after the tick
			}
			SelfcodeTable.sendRequest(table);
			// Scheduled after the request goes out, so the delay counts from the send.
			SelfcodeTable.getTimer(table).schedule(new SelfcodeTableTimeoutTask(this), SelfcodeTable.getRefreshDelay(table));
			break;
		case 2:
			SelfcodeTable.onTimeout(table);
			break;
		}
	}
}
