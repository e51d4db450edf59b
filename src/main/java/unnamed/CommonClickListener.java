/*
 * A click asks the WeituoHistoryQueryCommon to refresh only when its static canQuery check passes;
 * unlike the button variant, it leaves the keyboard alone.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

public class CommonClickListener implements View.OnClickListener {

	final WeituoHistoryQueryCommon common;

	public CommonClickListener(final WeituoHistoryQueryCommon common) {
		super();
		this.common = common;
	}

	@Override
	public void onClick(View view) {
		if (WeituoHistoryQueryCommon.canQuery(common)) {
			common.requestRefresh();
		}

	}

}
