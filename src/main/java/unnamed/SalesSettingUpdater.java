/*
 * Holds the owner, two message strings and a message index, and passes them unchanged to
 * SalesSetting.showAlertFor when run, so the alert is shown on whichever thread runs it.
 */
package unnamed;

import com.evtanix.android.component.SalesSetting;

public class SalesSettingUpdater implements Runnable {
	final SalesSetting owner;
	final String forChinese;
	final String forEnglish;
	final int messageIndex;

	public SalesSettingUpdater(SalesSetting owner, String forChinese,
			String forEnglish, int messageIndex) {
		this.owner = owner;
		this.forChinese = forChinese;
		this.forEnglish = forEnglish;
		this.messageIndex = messageIndex;
	}

	public void run() {
		SalesSetting.showAlertFor(owner, forChinese, forEnglish, messageIndex);
	}
}
