/*
 * Dialog button handler with an empty onClick, so a button wired to it adds no action beyond what
 * the dialog itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZMoneyManagementXiNan;

public class NoopClickListener implements DialogInterface.OnClickListener {
	
	final JDZMoneyManagementXiNan owner;
	
	public NoopClickListener(JDZMoneyManagementXiNan moneyManagementView) {
		owner = moneyManagementView;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
