/*
 * Makes the dynamic code field visible and sets its hint by type. Type 0 uses the verification
 * code hint, 1 a string read by numeric id, and 2 the mobile code hint. Any other type leaves the
 * field's current hint in place.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evtanix.android.component.WeituoLogin;

public class LoginShowHintTask implements Runnable
{
	final WeituoLogin login;
	final int type;
	
	public LoginShowHintTask(WeituoLogin login, int type)
	{
		this.login = login;
		this.type = type;
	}
	
	@Override
	public void run()
	{
		WeituoLogin.getDynamicCodeEdit(this.login).setVisibility(LinearLayout.VISIBLE);
		if (WeituoLogin.getDynamicCodeEdit(this.login).getVisibility() == LinearLayout.VISIBLE)
		{
			String hint = null;
			if (this.type == 0)
			{
				hint = this.login.getResources().getString(R.string.hint_vcode);
			}
			else if (this.type == 1)
			{
				hint = this.login.getResources().getString(2131296864);
			}
			else if (this.type == 2)
			{
				hint = this.login.getResources().getString(R.string.hint_mobile_vcode);
			}
			if (hint != null)
			{
				WeituoLogin.getDynamicCodeEdit(this.login).setHint(hint);
			}
		}
	}
}
