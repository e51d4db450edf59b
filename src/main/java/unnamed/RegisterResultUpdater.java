/*
 * Runnable that RegisterTask posts once both phone and password were parsed. It fills the owner's
 * password and phone views from those values, then shows the stored message in a dialog.
 */
package unnamed;

import com.evtanix.android.component.LoginQSNew;

class RegisterResultUpdater implements Runnable {
	final RegisterTask task;

	RegisterResultUpdater(RegisterTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		LoginQSNew.getPasswordView(task.owner).setText(LoginQSNew.getPassword(task.owner));

		LoginQSNew.getPhoneView(task.owner).setText(LoginQSNew.getPhone(task.owner));

		LoginQSNew.getDialogHelper(task.owner).showDialog(2131296270,
				LoginQSNew.getMessage(task.owner));
	}
}
