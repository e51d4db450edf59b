/*
 * Click listener that asks the query to refresh, but only when the query reports its input as
 * valid.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.ZijinDetailQuery;

public class RefreshClickListener implements View.OnClickListener {

	final ZijinDetailQuery query;
	public RefreshClickListener(ZijinDetailQuery o) {
		query = o;
	}
	
	@Override
	public void onClick(View v) {
		if (ZijinDetailQuery.isInputValid(query)){
			query.requestRefresh();
		}	
	}
}
