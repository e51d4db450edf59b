/*
 * Handles clicks in the password type dialog. Picking an item stores it as the current type,
 * updates the type button text and the password hint from the login's name and hint arrays, and
 * then dismisses the dialog. Types other than 0 and 1 show the security panel; types 0 and 1 hide
 * the SMS panel.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoLogin;

public class LoginPasswordTypeClickListener implements DialogInterface.OnClickListener
{
	final WeituoLogin login;
	private int selectedIndex;
	
	public LoginPasswordTypeClickListener(WeituoLogin login, int selectedIndex)
	{
		this.login = login;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// A value of 0 or above is the index of the picked item; negative values are buttons,
		// where -1 is the positive and -2 the negative button.
		if (which >= 0)
		{
			this.selectedIndex = which;
			if (WeituoLogin.getPassTypeNames(this.login) != null)
			{
				WeituoLogin.setCurrentPassType(this.login, this.selectedIndex);
				// The labels are indexed by the value read back from the login, not by which, so
				// they follow what setCurrentPassType stored.
				WeituoLogin.getPassTypeButton(this.login).setText(WeituoLogin.getPassTypeNames(this.login)[WeituoLogin.getCurrentPassTypeValue(this.login)]);
				WeituoLogin.getPasswordEdit(this.login).setHint(WeituoLogin.getPassTypeHints(this.login)[WeituoLogin.getCurrentPassTypeValue(this.login)]);
				if ((WeituoLogin.getCurrentPassTypeValue(this.login) != 1) &&
					(WeituoLogin.getCurrentPassTypeValue(this.login) != 0))
				{
					WeituoLogin.showSecurityPanelOf(this.login);
				}
				else
				{
					WeituoLogin.hideSmsPanelOf(this.login);
				}
			}
			dialog.dismiss();
		}
		else if (which != -1)
		{
			if (which == -2)
			{
				// The negative button only puts selectedIndex back to the stored type; nothing
				// else changes.
				this.selectedIndex = WeituoLogin.getCurrentPassTypeValue(this.login);
			}
		}
	}
}
