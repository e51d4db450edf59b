/*
 * Routes messages to the status view: 0 refreshes it, 100 initialises its list, and every other
 * code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class InitListHandler extends Handler {
	
	final JDZWdjdzXiNan owner;
	
	public InitListHandler(JDZWdjdzXiNan statusView) {
		this.owner = statusView;
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			owner.refresh();
		break;
		case 100:
			owner.initList();
		}
	}
}
