/*
 * Feeds a list of MenuEntry items of two kinds. Entries of type 0 are group dividers: each is
 * inflated fresh with its title and cannot be clicked. All other entries become ListMenuItem rows,
 * filled through setValue and reused when the recycled view fits. setItems replaces the backing
 * list with a new one built from the array and asks the list to redraw. Each row's tag is its
 * position as text, for example "3".
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.WeituoHost;
import com.evtanix.android.view.ListMenuItem;

import java.util.ArrayList;

public class HostMenuAdapter extends BaseAdapter
{
	/**
	 * Starts empty, so getCount returns 0 until setItems receives a non-null array.
	 */
	private ArrayList items = new ArrayList();
	final WeituoHost host;
	private Context context;
	
	public HostMenuAdapter(WeituoHost host, Context context)
	{
		this.host = host;
		this.context = context;
	}
	
	public void setItems(MenuEntry[] menuItems)
	{
		// A null array leaves the current items and the display unchanged.
		if (menuItems != null)
		{
			ArrayList list = new ArrayList();
			for (int i = 0; i < menuItems.length; i++)
			{
				list.add(menuItems[i]);
			}
			this.items = list;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount()
	{
		return this.items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View oldView, ViewGroup parent)
	{
		View view;
		MenuEntry item = (MenuEntry)this.items.get(position);
		if (item.type == 0)
		{
			// Dividers are never recycled; oldView is ignored for them.
			LinearLayout g = (LinearLayout)LayoutInflater.from(this.host.getContext())
											  			 .inflate(R.layout.weituo_float_trade_list_item_divider,
											  					  null);
			TextView label = (TextView)g.findViewById(R.id.textview_captial_group);
			label.setText(item.title);
			g.setTag("" + position);
			view = g;
		}
		else
		{
			ListMenuItem holder;
			LayoutInflater.from(this.context);
			// A recycled view is reused only if it is a ListMenuItem. A divider view passed back
			// in fails the instanceof test, so a new item is inflated instead.
			if (oldView == null)
			{
				holder = (ListMenuItem)LayoutInflater.from(this.context)
													 .inflate(R.layout.weituo_float_trade_list_item,
															  null);
				view = holder;
			}
			else
			{
				if (oldView instanceof ListMenuItem)
				{
					holder = (ListMenuItem)oldView;
					view = oldView;
				}
				else
				{
					holder = (ListMenuItem)LayoutInflater.from(this.context)
														 .inflate(R.layout.weituo_float_trade_list_item,
														 		  null);
					view = holder;
				}
			}
			holder.setTag("" + position);
			holder.setValue((MenuEntry)this.items.get(position));
		}
		return view;
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		boolean enabled;
		MenuEntry item = (MenuEntry)this.items.get(position);
		// Returning false for dividers keeps them from being clicked or highlighted as choices.
		if (item.type == 0)
		{
			enabled = false;
		}
		else
		{
			enabled = true;
		}
		return enabled;
	}
}
