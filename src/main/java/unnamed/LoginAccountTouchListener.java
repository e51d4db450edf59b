/*
 * Fills the login's account field with this row's account and closes the popup on any touch event.
 * Returning true consumes the event, so no other handler sees it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.WeituoLogin;

class LoginAccountTouchListener implements View.OnTouchListener
{
	final LoginAccountListAdapter adapter;
	final String account;
	
	LoginAccountTouchListener(LoginAccountListAdapter adapter, String account)
	{
		this.adapter = adapter;
		this.account = account;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		WeituoLogin.getAccountPopup(this.adapter.login).dismiss();
		WeituoLogin.getAccountEdit(this.adapter.login).setText(this.account);
		return true;
	}
}
