/*
 * On dialog dismissal, resets session value 2015 to 0 and sends a non-blocking frame request
 * unless the click listener already sent one.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SalesSetting;

public class SalesSettingDismissListener implements DialogInterface.OnDismissListener {
	final SalesSetting owner;
	final int chineseKey;

	public SalesSettingDismissListener(SalesSetting owner, int chineseKey) {
		this.owner = owner;
		this.chineseKey = chineseKey;
	}

	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession()
				.setSessionValue(2015, 0);

		// Only the matching key with the busy flag set skips the request, because
		// SalesSettingClickListener sent one in that case.
		if (chineseKey != SalesSetting.getRequestCode() || !SalesSetting.isBusy(owner)) {
			ShowFrameRequest request = new ShowFrameRequest(1, 2602);
			request.setBlocking(false);
			ServiceFacade.sendMessage(request);
		}

		// Clearing the flag afterwards makes the next dialog start from not busy.
		SalesSetting.setBusy(owner, false);
	}

}
