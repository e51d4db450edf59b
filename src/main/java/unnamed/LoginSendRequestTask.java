/*
 * Sends ShowFrameRequest(0, 3060) through ServiceFacade with setReplyRequired(false), as
 * LoginConfirmClickListener does for its request.
 */
package unnamed;

import com.evtanix.android.component.WeituoLogin;

public class LoginSendRequestTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginSendRequestTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		ShowFrameRequest requestMsg = new ShowFrameRequest(0, 3060);
		requestMsg.setReplyRequired(false);
		ServiceFacade.sendRequestMessage(requestMsg);
	}
}
