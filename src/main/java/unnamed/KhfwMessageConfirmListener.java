/*
 * Contact view dialog button handler that closes the dialog on click and does nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class KhfwMessageConfirmListener implements DialogInterface.OnClickListener {
	
	final JDZKhfwXiNan owner;
	
	public KhfwMessageConfirmListener(JDZKhfwXiNan contactView) {
		owner = contactView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
