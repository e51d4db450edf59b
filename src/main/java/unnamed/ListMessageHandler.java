/*
 * Handles list-view messages on the handler's thread: what 6 shows the zixuna_error string as a
 * toast, and every other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ZiXunListXINan;

public class ListMessageHandler extends Handler {

	private final ZiXunListXINan listView;

	public ListMessageHandler(ZiXunListXINan listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			CustomToast.makeText(listView.getContext(), listView.getContext().getResources().getString(R.string.zixuna_error),4000,1).show();
			break;
		}
	}
}
