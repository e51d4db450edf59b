/*
 * Shows the login dialog with the info title and the resend prompt string from resources.
 */
package unnamed;

import com.evtanix.android.component.WeituoLogin;

public class LoginShowDialogTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginShowDialogTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		this.login.showDialog(this.login.getContext().getText(R.string.info_title),
							  this.login.getContext().getText(R.string.resend_prompt));
	}
}
