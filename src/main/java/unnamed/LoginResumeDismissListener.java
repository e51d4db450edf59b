/*
 * Sets session value 2016 to 1 whenever the dialog this listener is attached to is dismissed,
 * whatever closed it.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoLogin;

public class LoginResumeDismissListener implements DialogInterface.OnDismissListener
{
	final WeituoLogin login;
	
	public LoginResumeDismissListener(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		ServiceFacade.getSession().setSessionValue(2016, 1);
	}
}
