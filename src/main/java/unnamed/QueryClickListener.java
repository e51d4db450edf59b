/*
 * A click asks the WeituoHistoryQuery to refresh only when its static canQuery check passes; the
 * keyboard is left as it is.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoHistoryQuery;

public class QueryClickListener implements View.OnClickListener {

	final WeituoHistoryQuery query;

	public QueryClickListener(final WeituoHistoryQuery query) {
		super();
		this.query = query;
	}

	@Override
	public void onClick(View view) {
		if (WeituoHistoryQuery.canQuery(query)) {
			query.requestRefresh();
		}

	}

}
