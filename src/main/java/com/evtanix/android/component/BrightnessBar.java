package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.SeekBar;

import unnamed.SharedPrefs;

/**
 * The brightness bar of LightSettingLayout. Its progress runs from 0 to 205 and stands for the
 * brightness progress + 50 (50..255), so the screen never goes fully dark.
 */
public class BrightnessBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public BrightnessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(255 - LightSettingLayout.MIN_BRIGHTEN);
        setOnSeekBarChangeListener(this);
    }

    /**
     * Applies the brightness (0..255) to the window and saves it, so the next start applies it too.
     */
    public void setWindwoBrighten(int brighten) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
            attributes.screenBrightness = brighten / 255.0F;
            ((Activity) getContext()).getWindow().setAttributes(attributes);
        }
        SharedPrefs.putInt(getContext(), ElectricSetting.PREFS, "brighten", brighten);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            setWindwoBrighten(LightSettingLayout.MIN_BRIGHTEN + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
