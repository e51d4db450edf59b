/*
 * Adapts a list of CategoryItem rows to a list view, showing each category name in a title text
 * view. setItems stores the given list by reference and refreshes, and the adapter shows no rows
 * until then.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.LianXunShiPing;

import java.util.ArrayList;

public class ShiPingCategoryAdapter extends BaseAdapter
{
	final LianXunShiPing shiPing;
	private ArrayList items;
	
	private ShiPingCategoryAdapter(LianXunShiPing page)
	{
		shiPing = page;
	}

	public ShiPingCategoryAdapter(LianXunShiPing page, ShiPingHandler handler)
	{
		this(page);
	}

	public void setItems(ArrayList newItems) 
	{
		// A null list keeps the current rows but still refreshes the view.
		if (newItems != null)
			items = newItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if (items != null)
			return items.size();
    	else
    		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Needs items set; with no items getCount returns 0, so the list view asks for none.
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (convertView == null)
		{
			view = LayoutInflater.from(shiPing.getContext()).inflate(2130903668, null);
		}
		TextView titleView = (TextView)view.findViewById(R.id.category_title_view);
		// Items are cast to CategoryItem, so any other element type throws ClassCastException.
		if (this.items != null)
		{
			CategoryItem category = (CategoryItem)this.items.get(position);
			titleView.setText(category.categoryName);
		}
		return view;
	}
}
