/*
 * Handles the positive button of LoginAlertTask's dialog. It closes the dialog first, then calls
 * WeituoLogin.refreshCaptchaFromLogin with the owner task's login.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoLogin;

class LoginAlertClickListener implements DialogInterface.OnClickListener
{
	final LoginAlertTask owner;
	
	LoginAlertClickListener(LoginAlertTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		WeituoLogin.refreshCaptchaFromLogin(this.owner.login);
	}
}
