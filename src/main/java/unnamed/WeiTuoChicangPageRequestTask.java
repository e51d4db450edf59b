package unnamed;

import com.evtanix.android.component.WeiTuoChicangPage;

/**
 * RuleReceiver whose request sends the 2605/1836 request with the inherited handle only while the
 * page's capitalLoaded flag is false.
 */
public class WeiTuoChicangPageRequestTask extends RuleReceiver {
	final WeiTuoChicangPage owner;

	public WeiTuoChicangPageRequestTask(WeiTuoChicangPage page) {
		owner = page;
	}

	@Override
	public void request() {
		if (!owner.capitalLoaded) {
			ServiceFacade.sendPlainRequest(2605,
					1836, handle, "");
		}
	}
}
