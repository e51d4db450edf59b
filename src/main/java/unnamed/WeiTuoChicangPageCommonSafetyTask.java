package unnamed;

import com.evtanix.android.component.WeiTuoChicangPageCommon;

/**
 * While the owner's accountLoaded is false, sends the 2605/20305 request with the inherited
 * handle. The request is skipped only when the shared preference is_show_safty_msg holds exactly
 * "hide"; a missing value still sends.
 */
public class WeiTuoChicangPageCommonSafetyTask extends RuleReceiver {
	final WeiTuoChicangPageCommon owner;

	public WeiTuoChicangPageCommonSafetyTask(WeiTuoChicangPageCommon common) {
		owner = common;
	}

	@Override
	public void request() {
		if (!owner.accountLoaded) {
			String hide = SharedPrefs.readString(owner.getContext(),
					"_sp_is_show_safty_msg", "is_show_safty_msg");

			if (hide == null || !"hide".equals(hide))
				ServiceFacade.sendPlainRequest(2605,
						20305, handle, "");

		}
	}
}
