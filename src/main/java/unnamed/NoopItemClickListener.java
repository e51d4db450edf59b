package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ListBase;

/**
 * Item clicks are accepted and have no effect.
 */
public class NoopItemClickListener implements AdapterView.OnItemClickListener
{
	final ListBase listBase;
	
	public NoopItemClickListener(ListBase paramListBase) 
	{
		listBase = paramListBase;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) 
	{}
}
