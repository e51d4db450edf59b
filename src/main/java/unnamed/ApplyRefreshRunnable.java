package unnamed;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * Shows JDZFxntyksqXiNan.emptyText, read when this runs; the submit task sets it on failure.
 */
public class ApplyRefreshRunnable implements Runnable {
	final JDZFxntyksqXiNan owner;

	public ApplyRefreshRunnable(JDZFxntyksqXiNan applyView) {
		this.owner = applyView;
	}

	public void run() {
		owner.showMsgDialog(JDZFxntyksqXiNan.emptyText, false);
	}
}
