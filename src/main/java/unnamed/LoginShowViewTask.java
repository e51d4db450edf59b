/*
 * Makes the login's verify button visible; LoginHideFieldTask hides it again with GONE.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evtanix.android.component.WeituoLogin;

public class LoginShowViewTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginShowViewTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		WeituoLogin.getVerifyButton(this.login).setVisibility(LinearLayout.VISIBLE);
	}
}
