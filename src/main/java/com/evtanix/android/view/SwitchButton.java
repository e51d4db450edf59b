package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import unnamed.CheckChangedListener;

/**
 * An on/off switch showing its on or off text; a tap turns it over, and each change of its state is
 * told to its CheckChangedListener.
 */
public class SwitchButton extends ToggleButton {

    private CheckChangedListener checkChangedListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(CheckChangedListener listener) {
        checkChangedListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && checkChangedListener != null) {
            checkChangedListener.ChenckChanged(checked);
        }
    }

    public void on() {
        setChecked(true);
    }

    public void off() {
        setChecked(false);
    }
}
