/*
 * Runnable that shows the contact view's stored error message in a dialog, passing false as its
 * flag.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class ErrorDialogRunnable implements Runnable {
	
	final JDZKhfwXiNan owner;
	
	public ErrorDialogRunnable(JDZKhfwXiNan contactView) {
		owner = contactView;
	}

	public void run() {
		owner.showMsgDialog(JDZKhfwXiNan.getErrorMessage(), false);
	}
}
