/*
 * Stores a check box's state as a boolean setting keyed by the current session user's id. The
 * session and the settings store are read again on every change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final UserInfoComplete owner;

	public UserInfoCompleteCheckListener(UserInfoComplete comp) {
		owner = comp;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		SessionUser info = ServiceFacade.getSessionInfo();
		SettingsStore settings = (SettingsStore) ModuleManager.getFrame().getSettings();

		// Both branches store the new checked value itself, true or false.
		if (checked) {
			settings.setBoolean(info.getUserId(), true);

		} else {
			settings.setBoolean(info.getUserId(), false);
		}
	}

}
