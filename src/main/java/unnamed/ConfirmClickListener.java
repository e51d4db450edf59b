/*
 * Dialog button handler for the money-management view that asks ServiceFacade to show the frame
 * given by type.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZMoneyManagementXiNan;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final JDZMoneyManagementXiNan owner;
	final int type;
	
	public ConfirmClickListener(JDZMoneyManagementXiNan moneyManagementView, int type) {
		owner = moneyManagementView;
		this.type = type;
	}

	public void onClick(DialogInterface dialog, int which) {
		// A type of 0 sends no request; any other value, e.g. 5, sends ShowFrameRequest(0, 5).
		if (type != 0) {
			ServiceFacade.sendMessage(new ShowFrameRequest(0, type));
		}
	}
}
