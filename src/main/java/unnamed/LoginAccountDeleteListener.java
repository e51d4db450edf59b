/*
 * Deletes one saved account when the delete icon of its row is clicked. It removes the stored
 * account info, clears the account field if it holds that account, drops the entry from the
 * adapter's shared list, and refreshes the login's account adapter.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoLogin;

class LoginAccountDeleteListener implements View.OnClickListener
{
	final LoginAccountListAdapter adapter;
	final int position;
	
	LoginAccountDeleteListener(LoginAccountListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view)
	{
		this.adapter.login.deleteAccoutInfoInLocal((String)this.adapter.accounts.get(this.position));
		// This comparison runs before the removal below, while position still points at the
		// account being deleted.
		if (((String)this.adapter.accounts.get(this.position)).equals(WeituoLogin.getAccountEdit(this.adapter.login)
																			     .getText()
																			     .toString()))
		{
			WeituoLogin.getAccountEdit(this.adapter.login).setText("");
		}
		this.adapter.accounts.remove(this.position);
		WeituoLogin.getAccountAdapter(this.adapter.login).notifyDataSetChanged();
	}
}
