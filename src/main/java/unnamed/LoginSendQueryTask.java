/*
 * Sends ShowFrameRequest(1, 2991) through ServiceFacade. Unlike LoginSendRequestTask, it does not
 * change the request's reply-required setting.
 */
package unnamed;

import com.evtanix.android.component.WeituoLogin;

public class LoginSendQueryTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginSendQueryTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		ShowFrameRequest request = new ShowFrameRequest(1, 2991);
		ServiceFacade.sendRequestMessage(request);
	}
}
