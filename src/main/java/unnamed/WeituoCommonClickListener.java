/*
 * A click asks the WeituoHistoryWeituoQueryCommon to refresh only when its static canQuery check
 * passes; unlike the button variant, it leaves the keyboard alone.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class WeituoCommonClickListener implements View.OnClickListener {

	final WeituoHistoryWeituoQueryCommon common;

	public WeituoCommonClickListener(final WeituoHistoryWeituoQueryCommon common) {
		super();
		this.common = common;
	}

	@Override
	public void onClick(View view) {
		if (WeituoHistoryWeituoQueryCommon.canQuery(common)) {
			common.requestRefresh();
		}

	}

}
