/*
 * List model for the header row: it has no data rows, and its column count and data ids are taken
 * from the ListBase.
 */
package unnamed;

import com.evtanix.android.component.ListBase;

public class HeaderModelAdapter extends BaseListModel
{
	final ListBase listBase;
	
	public HeaderModelAdapter(ListBase listBase)
	{
		super(listBase);
		this.listBase = listBase;
		rowCount = 0;
		dataIds = ListBase.getDataIds(listBase);
		columnCount = ListBase.getColumnCount(listBase);
	}
}
