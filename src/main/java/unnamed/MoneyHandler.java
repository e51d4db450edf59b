/*
 * Shows a loop notice toast for the money-management view when it receives message 6; all other
 * messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZMoneyManagementXiNan;

public class MoneyHandler extends Handler {
	
	final JDZMoneyManagementXiNan owner;

	private MoneyHandler(JDZMoneyManagementXiNan moneyManagementView) {
		this.owner = moneyManagementView;
	}

	/**
	 * The listener argument is not stored; only the view is kept.
	 */
	public MoneyHandler(JDZMoneyManagementXiNan moneyManagementView,
			ConfirmClickListener id) {
		this(moneyManagementView);
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			// The notice text comes from the msg_loop string resource and is shown for 4000 ms.
			CustomToast.makeText(owner.getContext(), owner
					.getContext().getResources().getString(R.string.msg_loop),
					4000, 1).show();
			break;
		}
	}

}
