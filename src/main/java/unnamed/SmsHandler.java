package unnamed;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

/**
 * UI side of the trial-card activation page: 0 ends a failed request and shows the page's
 * sharedValue, 2 hands a server reply (the SMS code request's answer) to the page.
 */
public class SmsHandler extends CodeRequestHandler {
	final JDZFxntykjhXiNan owner;

	public SmsHandler(JDZFxntykjhXiNan activateView) {
		this.owner = activateView;
	}

	protected void refresh() {
		owner.postRefresh();
	}

	protected void dispatch(BinaryPacket packet) {
		JDZFxntykjhXiNan.dispatchResponse(owner, packet);
	}
}
