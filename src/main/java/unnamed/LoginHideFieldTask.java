/*
 * Hides the login's verify button with GONE, so it takes no layout space; LoginShowViewTask makes
 * it visible again.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evtanix.android.component.WeituoLogin;

public class LoginHideFieldTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginHideFieldTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		WeituoLogin.getVerifyButton(this.login).setVisibility(LinearLayout.GONE);
	}
}
