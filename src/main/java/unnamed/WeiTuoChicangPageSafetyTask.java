package unnamed;

import com.evtanix.android.component.WeiTuoChicangPage;

/**
 * While the page's accountLoaded is false, sends the 2605/20305 request. The request is skipped
 * only when the preference is_show_safty_msg reads exactly "hide"; null still sends.
 */
public class WeiTuoChicangPageSafetyTask extends RuleReceiver {
	final WeiTuoChicangPage owner;

	public WeiTuoChicangPageSafetyTask(WeiTuoChicangPage page) {
		owner = page;
	}

	@Override
	public void request() {
		if (!owner.accountLoaded) {
			String hide = SharedPrefs.readString(owner.getContext(),
					"_sp_is_show_safty_msg", "is_show_safty_msg");

			if (hide == null || !"hide".equals(hide)) {
				ServiceFacade.sendPlainRequest(2605,
						20305, handle, "");
			}
		}
	}
}
