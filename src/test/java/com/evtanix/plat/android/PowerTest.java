/*
 * Exercises the power-saving screen, the brightness dialog and the font-size list on a freshly
 * started program under Robolectric. Each test starts the program with StartTest.startProgram,
 * then reaches a page either by opening a settings frame through the SettingsTest helpers or by
 * inflating a layout directly. Each choice is checked twice: once in the shared-preference files
 * "electric_setting.dat" and "_sp_font_size", and once in its visible effect on the window
 * brightness or the checked list item.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.evtanix.android.component.ElectricSetting;
import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.component.LightSettingLayout;
import com.evtanix.android.component.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SharedPrefs;

/** Power saving (2284), brightness and font settings. */
@RunWith(RobolectricTestRunner.class)
public class PowerTest {

    @Test
    public void powerSavingFromTheSettingsDimsTheScreenAndIsKept() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        // Taps the settings row found by its label; the frame manager should then show the
        // power-saving frame, whose id is asserted below.
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "省电设置"));
        ElectricSetting power = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), ElectricSetting.class);
        assertEquals(2284, Hexin.frameManager.getCurrentContainer().getFrameId());

        // The first tap on row 0 turns power saving on. It saves the flag and a level of 50, and
        // sets the window brightness to 50 / 255, about 0.196, because window brightness runs from
        // 0 to 1.
        SettingsTest.row(power, 0);
        assertTrue(SharedPrefs.getBoolean(hexin, "electric_setting.dat", "electric_open", false));
        assertEquals(50, SharedPrefs.getInt(hexin, "electric_setting.dat", "brighten", -1));
        assertEquals(50 / 255.0F, hexin.getWindow().getAttributes().screenBrightness, 0.001F);
        // Builds a new row view from the adapter, so the check mark shows the adapter's state
        // after the tap rather than that of an older view.
        View row = power.getAdapter().getView(0, null, power);
        assertTrue(((CheckedTextView) row.findViewById(R.id.electric_row_check)).isChecked());

        // off again: nothing saved, the window follows the system
        SettingsTest.row(power, 0);
        // The read default is 0, not -1, so this passes only if -1 was actually written, not
        // merely left absent.
        assertEquals(-1, SharedPrefs.getInt(hexin, "electric_setting.dat", "brighten", 0));
        // A window brightness of -1 is the WindowManager.LayoutParams value for no override, so
        // the system level applies again.
        assertEquals(-1F, hexin.getWindow().getAttributes().screenBrightness, 0.001F);
    }

    @Test
    public void brightnessBarShowsOnlyInManualModeAndSavesItsLevel() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // Forces automatic mode, so the dialog opens with its auto box checked and the brightness
        // bar hidden.
        Settings.System.putInt(hexin.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        ElectricSetting power = SettingsTest.open(2284, ElectricSetting.class);
        SettingsTest.row(power, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LightSettingLayout light = (LightSettingLayout) shadowOf(dialog).getView();
        CheckBox auto = (CheckBox) light.findViewById(R.id.light_auto_check);
        assertTrue(auto.isChecked());
        assertEquals(View.GONE, LightSettingLayout.getBrightnessBar(light).getVisibility());

        // The progress is set before the box is unchecked, and unchecking stores the level: a
        // progress of 100 is saved as 150.
        LightSettingLayout.getBrightnessBar(light).setProgress(100);
        auto.setChecked(false);
        assertEquals(View.VISIBLE, LightSettingLayout.getBrightnessBar(light).getVisibility());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
            Settings.System.getInt(hexin.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(150, SharedPrefs.getInt(hexin, "electric_setting.dat", "brighten", -1));

        // the next start applies the saved level
        hexin.getWindow().getAttributes().screenBrightness = -1F;
        // The window value was cleared first, so the next assertion passes only if handling
        // message 23 reapplies the saved 150. SettingsTest.idle lets the handler run.
        Hexin.frameManager.getHandler().sendEmptyMessage(23);
        SettingsTest.idle();
        assertEquals(150 / 255.0F, hexin.getWindow().getAttributes().screenBrightness, 0.001F);
    }

    @Test
    public void fontSizeChosenIsSavedAndCheckedNextTime() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // With nothing saved, the inflated list checks position 1, which is also the default used
        // when reading news_font_size.
        FontSettingLayout font = (FontSettingLayout) LayoutInflater.from(hexin).inflate(R.layout.font_setting, null);
        ListView sizes = (ListView) font.findViewById(R.id.font_size_list);
        assertEquals(1, sizes.getCheckedItemPosition());
        // The click passes no view and uses 2 as both position and id; position 2 is the value
        // expected in the preferences.
        sizes.performItemClick(null, 2, 2);
        assertEquals(2, SharedPrefs.getInt(hexin, "_sp_font_size", "news_font_size", 1));
        FontSettingLayout again = (FontSettingLayout) LayoutInflater.from(hexin).inflate(R.layout.font_setting, null);
        assertEquals(2, ((ListView) again.findViewById(R.id.font_size_list)).getCheckedItemPosition());
        // Choosing position 2 also unchecks position 1 in the first list, so only one size is
        // checked at a time.
        assertFalse(sizes.isItemChecked(1));
    }
}
