package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.WeituoLogin;

public class LoginHandler extends Handler
{
	final WeituoLogin login;
	
	public LoginHandler(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Only code 0 is handled, passing obj on unchanged; other codes are ignored.
			case 0:
			{
				WeituoLogin.forwardRuntimeObject(this.login, msg.obj);
				break;
			}
		}
	}
}
