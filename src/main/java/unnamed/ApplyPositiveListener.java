/*
 * Button handler for a dialog of the JDZFxntyksqXiNan page; the dialog is dismissed before the
 * page request is posted.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * "财富管理产品详情": closes the dialog and opens the product services page 2729.
 */
public class ApplyPositiveListener implements DialogInterface.OnClickListener {
	final JDZFxntyksqXiNan owner;

	public ApplyPositiveListener(JDZFxntyksqXiNan applyView) {
		this.owner = applyView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A new request of type 0 for frame 2729 is built on each click and posted through
		// ServiceFacade.
		ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2729));
	}
}
