package unnamed;

import com.evtanix.android.component.ListBase;

public class HeaderModelAdapter extends BaseListModel
{
	final ListBase listBase;
	
	public HeaderModelAdapter(ListBase paramListBase)
	{
		super(paramListBase);
		listBase = paramListBase;
		// Zero rows, so the model describes only the header columns.
		rowCount = 0;
		dataIds = ListBase.getDataIds(paramListBase);
		columnCount = ListBase.getColumnCount(paramListBase);
	}
}
