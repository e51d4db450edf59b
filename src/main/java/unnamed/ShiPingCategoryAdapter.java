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
	
	private ShiPingCategoryAdapter(LianXunShiPing paramTopic)
	{
		shiPing = paramTopic;
	}

	/**
	 * The handler argument is not kept.
	 */
	public ShiPingCategoryAdapter(LianXunShiPing paramTopic, ShiPingHandler handler)
	{
		this(paramTopic);
	}

	/**
	 * A null list keeps the current items but still notifies the view.
	 */
	public void setItems(ArrayList items1) 
	{
		if (items1 != null)
			items = items1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// There are zero rows until the first non-null setItems.
		if (items != null)
			return items.size();
    	else
    		return 0;
	}

	@Override
	public Object getItem(int paramInt)
	{
		return items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		View localView = paramView;
		// Rows carry no holder, so the title view is looked up on every bind.
		if (paramView == null)
		{
			localView = LayoutInflater.from(shiPing.getContext()).inflate(2130903668, null);
		}
		TextView localTextView = (TextView)localView.findViewById(R.id.category_title_view);
		if (this.items != null)
		{
			// Items must be CategoryItem objects, or the cast throws.
			CategoryItem localCategoryItem = (CategoryItem)this.items.get(paramInt);
			localTextView.setText(localCategoryItem.categoryName);
		}
		return localView;
	}
}
