/*
 * When run, reloads the owner's adapter with the owner's current models; does nothing if no
 * adapter exists yet, and setItems ignores null models.
 */
package unnamed;

import com.evtanix.android.component.SalesSetting;

public class SalesSettingRefresher implements Runnable {
	final SalesSetting owner;

	public SalesSettingRefresher(SalesSetting owner) {
		this.owner = owner;
	}

	public void run() {
		if (SalesSetting.getAdapterOf(owner) != null) {
			SalesSetting.getAdapterOf(owner)
					.setItems(SalesSetting.getModelsOf(owner));
		}
	}
}
