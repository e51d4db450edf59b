/*
 * Sets session value 2616 to 0 whenever LoginConfirmDialogTask's dialog is dismissed, whether by
 * its button or any other way.
 */
package unnamed;

import android.content.DialogInterface;

class LoginAlertDismissListener implements DialogInterface.OnDismissListener
{
	final LoginConfirmDialogTask owner;
	
	LoginAlertDismissListener(LoginConfirmDialogTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		ServiceFacade.getSession().setSessionValue(2616, 0);
	}
}
