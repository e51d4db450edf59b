/*
 * Hides the login's dynamic code field with GONE; LoginShowHintTask shows the field again and sets
 * its hint.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evtanix.android.component.WeituoLogin;

public class LoginHideViewTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginHideViewTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		WeituoLogin.getDynamicCodeEdit(this.login).setVisibility(LinearLayout.GONE);
	}
}
