/*
 * Passes each what-7 message whose obj is a DataMessage to KFSJJmx.bindTableData for the page; any
 * other code, or a what-7 message with another obj, is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KFSJJmx;

public class KfsjjMxResultHandler extends Handler {
	final KFSJJmx page;

	public KfsjjMxResultHandler(KFSJJmx jmx) {
		super();
		this.page = jmx;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			if (msg.obj instanceof DataMessage) {
				KFSJJmx
						.bindTableData(
								page,
								(DataMessage) msg.obj);
			}
			break;
		default:
			break;
		}
	}

}
