package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

/**
 * UI side of the trial-card activation page: 0 ends a failed request and shows the page's
 * sharedValue, 2 hands a server reply (the SMS code request's answer) to the page.
 */
public class SmsHandler extends Handler {
	final JDZFxntykjhXiNan owner;

	public SmsHandler(JDZFxntykjhXiNan activateView) {
		this.owner = activateView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfoManager.getInstance().releaseRequest();
			owner.postRefresh();
			break;
		case 2:
			JDZFxntykjhXiNan.dispatchResponse(owner, (BinaryPacket) msg.obj);
			break;
		default:
			break;
		}
	}
}
