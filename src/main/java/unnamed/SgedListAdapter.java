/*
 * Table model bound to a WeituoSgedList; it adds only the back reference to that list.
 */
package unnamed;

import com.evtanix.android.component.WeituoSgedList;

public class SgedListAdapter extends BaseListModel
{
	final WeituoSgedList list;
	
	public SgedListAdapter(WeituoSgedList list)
	{
		super(list);
		this.list = list;
	}
}
