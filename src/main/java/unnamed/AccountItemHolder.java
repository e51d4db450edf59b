/*
 * Holds the account-name text and delete icon of one saved-account row, so a recycled row can find
 * its views again through the view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AccountItemHolder
{
	public TextView accountName;
	public ImageView deleteIcon;
	final LoginAccountListAdapter adapter;
	
	AccountItemHolder(LoginAccountListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
