package unnamed;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

/**
 * Shows JDZFxntykjhXiNan.sharedValue, read when this runs; the submit task sets it on failure.
 */
public class PostRefreshRunnable implements Runnable {
	final JDZFxntykjhXiNan owner;

	public PostRefreshRunnable(JDZFxntykjhXiNan activateView) {
		this.owner = activateView;
	}

	public void run() {
		owner.showMsgDialog(JDZFxntykjhXiNan.sharedValue, false);
	}
}
