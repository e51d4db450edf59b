/*
 * Plain title and subtitle for one push setting row, tied to its PushSetting.
 */
package unnamed;

import com.evtanix.android.component.PushSetting;

public class PushSettingItem {
	final PushSetting setting;
	public String title;
	public String subtitle;

	public PushSettingItem(PushSetting setting, String title, String subtitle) {
		this.setting = setting;
		this.title = title;
		this.subtitle = subtitle;
	}

}
