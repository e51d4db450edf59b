/*
 * Supplies rows to the saved-accounts popup of WeituoLogin, backed by the caller's list of account
 * strings. Each row shows one account. Touching the name fills the account field and closes the
 * popup; the delete icon removes that account from storage and from the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.WeituoLogin;

import java.util.ArrayList;

public class LoginAccountListAdapter extends BaseAdapter
{
	/**
	 * This is the caller's list, not a copy; LoginAccountDeleteListener removes entries from it
	 * directly.
	 */
	ArrayList accounts;
	private LayoutInflater inflater;
	private AccountItemHolder holder;
	final WeituoLogin login;
	
	public LoginAccountListAdapter(WeituoLogin login, Context context, ArrayList accounts)
	{
		this.login = login;
		this.accounts = accounts;
	}
	
	@Override
	public int getCount()
	{
		return this.accounts.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View oldView, ViewGroup parent)
	{
		String account = (String)this.accounts.get(position);
		View view;
		// A new row is inflated and its two views are cached in an AccountItemHolder stored as the
		// tag. A recycled row reads that holder back instead.
		if (oldView == null)
		{
			this.inflater = LayoutInflater.from(WeituoLogin.getAppContext());
			this.holder = new AccountItemHolder(this);
			this.holder.deleteIcon = new ImageView(WeituoLogin.getAppContext());
			this.holder.accountName = new TextView(WeituoLogin.getAppContext());
			view = this.inflater.inflate(R.layout.weituo_login_account_popup_list_item,
											   				 null);
			this.holder.accountName = (TextView)view.findViewById(R.id.textview_accountname);
			this.holder.deleteIcon = (ImageView)view.findViewById(R.id.delete_icon);
			view.setTag(this.holder);
		}
		else
		{
			view = oldView;
			this.holder = (AccountItemHolder)oldView.getTag();
		}
		this.holder.accountName.setText((String)this.accounts.get(position));
		// New listeners are made on every bind. They therefore carry this row's account and
		// position, not those of the row the view was first built for.
		this.holder.accountName.setOnTouchListener(new LoginAccountTouchListener(this, account));
		this.holder.deleteIcon.setOnClickListener(new LoginAccountDeleteListener(this, position));
		return view;
	}
}
