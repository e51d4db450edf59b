/*
 * Item click listener for a ListBase list that ignores every click, giving the list a handler that
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ListBase;

public class NoopItemClickListener implements AdapterView.OnItemClickListener
{
	final ListBase listBase;
	
	public NoopItemClickListener(ListBase listBase) 
	{
		this.listBase = listBase;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) 
	{}
}
