/*
 * Installs a header on the ListBase's list view: it sets the header model, then the values with
 * the list's header ids, and attaches the header. It then refreshes the simple list adapter if one
 * exists.
 */
package unnamed;

import com.evtanix.android.component.ListBase;

public class ListHeaderRunnable implements Runnable
{
	final ListBase listBase;
	final HeaderModelAdapter headerModel;
	final String[] values;
	
	public ListHeaderRunnable(ListBase listBase, HeaderModelAdapter headerModel, String[] values)
	{
		this.listBase = listBase;
		this.headerModel = headerModel;
		this.values = values;
	}

	@Override
	public void run()
	{
		listBase.header.setModel(headerModel);
		listBase.header.setValues(values, ListBase.getHeaderIds(listBase));
		listBase.listview.setListHeader(listBase.header);
		if (listBase.simpleListAdapter != null)
			listBase.simpleListAdapter.notifyDataSetChanged();
	}
}
