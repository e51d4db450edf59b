/*
 * Shows the login dialog with the info title and a message read from resources by numeric string
 * id.
 */
package unnamed;

import com.evtanix.android.component.WeituoLogin;

public class LoginShowWarningTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginShowWarningTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		this.login.showDialog(this.login.getContext().getText(R.string.info_title),
							  this.login.getContext().getText(2131296758));
	}
}
