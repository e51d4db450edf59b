/*
 * Shows the login dialog with the info title and the client type error string from resources.
 */
package unnamed;

import com.evtanix.android.component.WeituoLogin;

public class LoginShowPromptTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginShowPromptTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		this.login.showDialog(this.login.getContext().getText(R.string.info_title),
							  this.login.getContext().getText(R.string.client_type_error));
	}
}
