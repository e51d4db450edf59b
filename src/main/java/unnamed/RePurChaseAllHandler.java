package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RePurChaseAllPage;

public class RePurChaseAllHandler extends Handler {
	final RePurChaseAllPage page;

	public RePurChaseAllHandler(RePurChaseAllPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 7 with a DataMessage payload is handled. Every other message is dropped
		// without notice.
		switch (msg.what) {
		case 7:
			if (msg.obj instanceof DataMessage) {
				RePurChaseAllPage.handleTableData(page, (DataMessage) msg.obj);
			}
			break;
		}
	}
}
