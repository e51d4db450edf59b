package unnamed;

import com.evtanix.android.component.WeiTuoChicangPageCommon;

/**
 * RuleReceiver whose request sends the 2605/1836 request with the inherited handle, but only while
 * the owner's capitalLoaded flag is false.
 */
public class WeiTuoChicangPageCommonRequestTask extends RuleReceiver {
	final WeiTuoChicangPageCommon owner;

	public WeiTuoChicangPageCommonRequestTask(WeiTuoChicangPageCommon common) {
		owner = common;
	}

	@Override
	public void request() {
		if (!owner.capitalLoaded)
			ServiceFacade.sendPlainRequest(2605,
					1836, handle, "");
	}
}
