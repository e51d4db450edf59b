/*
 * Reports a failed captcha send. If the frame's user info says a mobile is bound, it shows a
 * dialog with the failure text and an unbind prompt; otherwise it opens the bind-mobile dialog
 * with the failure text.
 */
package unnamed;

import com.evtanix.android.component.WeituoLogin;

public class LoginBindMobileTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginBindMobileTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		if (ModuleManager.getFrame().getUserInfo().isMobileBound())
		{
			this.login.showDialog(this.login.getResources().getString(R.string.send_captcha_failed),
							 	  this.login.getResources().getString(R.string.unbind_mobile_prompt));
		}
		else
		{
			this.login.createBindMobileDialog(this.login.getContext()
					   							 			   .getResources()
					   							 			   .getString(R.string.send_captcha_failed));
		}
	}
}
