package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * UI side of the trial-card apply page: 0 ends a failed request and shows the page's emptyText,
 * 1 shows the branch, department and sales lists the loaders filled, and 2 hands a server reply
 * (the SMS code request's answer) to the page.
 */
public class ApplyHandler extends CodeRequestHandler {
	final JDZFxntyksqXiNan owner;

	public ApplyHandler(JDZFxntyksqXiNan applyView) {
		this.owner = applyView;
	}

	protected void refresh() {
		owner.postRefresh();
	}

	protected void dispatch(BinaryPacket packet) {
		JDZFxntyksqXiNan.dispatchResponse(owner, packet);
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			JDZFxntyksqXiNan.getBranchAdapter(owner).notifyDataSetChanged();
			JDZFxntyksqXiNan.getDeptAdapter(owner).notifyDataSetChanged();
			JDZFxntyksqXiNan.getSalesAdapter(owner).notifyDataSetChanged();
		} else {
			super.handleMessage(msg);
		}
	}
}
