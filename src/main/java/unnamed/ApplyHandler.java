package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * UI side of the trial-card apply page: 0 ends a failed request and shows the page's emptyText,
 * 1 shows the branch, department and sales lists the loaders filled, and 2 hands a server reply
 * (the SMS code request's answer) to the page.
 */
public class ApplyHandler extends Handler {
	final JDZFxntyksqXiNan owner;

	public ApplyHandler(JDZFxntyksqXiNan applyView) {
		this.owner = applyView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfoManager.getInstance().releaseRequest();
			owner.postRefresh();
			break;
		case 1:
			JDZFxntyksqXiNan.getBranchAdapter(owner).notifyDataSetChanged();
			JDZFxntyksqXiNan.getDeptAdapter(owner).notifyDataSetChanged();
			JDZFxntyksqXiNan.getSalesAdapter(owner).notifyDataSetChanged();
			break;
		case 2:
			JDZFxntyksqXiNan.dispatchResponse(owner, (BinaryPacket) msg.obj);
			break;
		default:
			break;
		}
	}
}
