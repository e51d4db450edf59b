/*
 * A click asks the WeituoHistoryWeituoQuery to refresh only when its static canQuery check passes;
 * unlike the button variant, it does not hide the keyboard.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoHistoryWeituoQuery;

public class WeituoClickListener implements View.OnClickListener {

	final WeituoHistoryWeituoQuery query;

	public WeituoClickListener(final WeituoHistoryWeituoQuery query) {
		super();
		this.query = query;
	}

	@Override
	public void onClick(View view) {
		if (WeituoHistoryWeituoQuery.canQuery(query)) {
			query.requestRefresh();
		}

	}

}
