/*
 * Sets the screen brightness mode from a checkbox. Checked switches the system setting to
 * automatic and hides the brightness bar. Unchecked switches it to manual, shows the bar and
 * applies a window brightness taken from the bar's progress.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.evtanix.android.component.LightSettingLayout;

public class LightAutoCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LightSettingLayout layout;

	public LightAutoCheckListener(LightSettingLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			LightSettingLayout.getBrightnessBar(layout).setVisibility(View.GONE);
			Settings.System.putInt(layout.getContext().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

		} else {
			LightSettingLayout.getBrightnessBar(layout).setVisibility(View.VISIBLE);
			Settings.System.putInt(layout.getContext().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			// The progress is offset by 50, so progress 0 applies 50 and progress 30 applies 80.
			LightSettingLayout.getBrightnessBar(layout).setWindwoBrighten(
					50 + LightSettingLayout.getBrightnessBar(layout).getProgress());
		}
	}
}
