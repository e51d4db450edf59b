package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * UI side of a trial-card page that asks the server for an SMS code: 0 ends a failed request and
 * shows the page again, 2 hands a server reply (the SMS code request's answer) to the page.
 */
public abstract class CodeRequestHandler extends Handler {

	/** Shows the page again after a failed request. */
	protected abstract void refresh();

	/** Hands a server reply to the page. */
	protected abstract void dispatch(BinaryPacket packet);

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfoManager.getInstance().releaseRequest();
			refresh();
			break;
		case 2:
			dispatch((BinaryPacket) msg.obj);
			break;
		default:
			break;
		}
	}
}
