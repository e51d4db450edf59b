/*
 * Runnable that fills the query's header with the model and values plus the query's value colors,
 * attaches the header to the list again, and notifies the simple list adapter if one exists; run
 * it on the UI thread.
 */
package unnamed;

import com.evtanix.android.component.ZijinDetailQuery;

public class ZijinDetailHeaderRefreshTask implements Runnable {
	final ZijinDetailQuery query;
	final ZijinDetailListAdapter model;
	final String[] values;
	
	public ZijinDetailHeaderRefreshTask(ZijinDetailQuery o, ZijinDetailListAdapter model2, String[] values2) {
		query = o;
		model = model2;
		values = values2;
	}
	
	@Override
	public void run() {
		query.header.setModel(model);
		query.header.setValues(values, ZijinDetailQuery.getValueColors(query));
		query.listview.setListHeader(query.header);
		if(query.simpleListAdapter != null){
			query.simpleListAdapter.notifyDataSetChanged();
		}		
	}	
}
