/*
 * Holds a title and message given at construction and passes them to the login's showDialog when
 * the task runs.
 */
package unnamed;

import com.evtanix.android.component.WeituoLogin;

public class LoginShowDialogWithTextTask implements Runnable
{
	final WeituoLogin login;
	final String title;
	final String message;
	
	public LoginShowDialogWithTextTask(WeituoLogin login, String title, String message)
	{
		this.login = login;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		this.login.showDialog(this.title, this.message);
	}
}
