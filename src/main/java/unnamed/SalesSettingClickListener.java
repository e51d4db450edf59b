/*
 * Handles a dialog button: when chineseKey equals SalesSetting's request code it marks the owner
 * busy and sends a non-blocking frame request, otherwise it clears the busy flag, which
 * SalesSettingDismissListener then checks before sending its own request.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SalesSetting;

public class SalesSettingClickListener implements DialogInterface.OnClickListener {
	final SalesSetting owner;
	final int chineseKey;

	public SalesSettingClickListener(SalesSetting owner, int chineseKey) {
		this.owner = owner;
		this.chineseKey = chineseKey;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (chineseKey == SalesSetting.getRequestCode()) {
			SalesSetting.setBusy(owner, true);
			ShowFrameRequest request = new ShowFrameRequest(
					0, 2012);
			request.setBlocking(false);
			ServiceFacade.sendMessage(request);
		} else {
			SalesSetting.setBusy(owner, false);
		}
	}
}
