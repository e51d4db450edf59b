/*
 * Sets up the brightness panel once inflated. It starts from a saved level, or else the system
 * level, and shifts it onto the bar's scale. It reads the system mode to check the automatic box
 * and to hide the bar while automatic is on. Later changes of the box go to
 * LightAutoCheckListener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import unnamed.LightAutoCheckListener;
import unnamed.SharedPrefs;

/**
 * Brightness setting: an "automatic" check box (the system's brightness mode) and a bar for the
 * manual level, shown only while automatic is off.
 */
public class LightSettingLayout extends LinearLayout {

    /** The lowest brightness (of 0..255) the bar gives. */
    public static final int MIN_BRIGHTEN = 50;

    private BrightnessBar brightnessBar;

    public LightSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BrightnessBar getBrightnessBar(LightSettingLayout layout) {
        return layout.brightnessBar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        brightnessBar = (BrightnessBar) findViewById(R.id.light_brightness_bar);
        // -1 marks that no level was saved under "brighten"; the system brightness is then used,
        // or 255 if it cannot be read.
        int brighten = SharedPrefs.getInt(getContext(), ElectricSetting.PREFS, "brighten", -1);
        if (brighten == -1) {
            brighten = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);
        }
        // The bar counts from MIN_BRIGHTEN, so a level of 180 sets progress 130, and any level
        // below 50 becomes 0.
        brightnessBar.setProgress(Math.max(0, brighten - MIN_BRIGHTEN));
        // A missing mode setting counts as manual, so the bar is shown.
        boolean auto = Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        brightnessBar.setVisibility(auto ? View.GONE : View.VISIBLE);
        CheckBox autoCheck = (CheckBox) findViewById(R.id.light_auto_check);
        autoCheck.setChecked(auto);
        // The listener is attached after setChecked, so setting the starting state does not
        // trigger it.
        autoCheck.setOnCheckedChangeListener(new LightAutoCheckListener(this));
    }
}
