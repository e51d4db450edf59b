package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.ElectricSettingAdapter;
import unnamed.ElectricSettingItem;
import unnamed.SharedPrefs;

/**
 * Power saving page (2284). Row 0 turns power saving on or off: on, the screen goes to the lowest
 * brightness the brightness bar allows; off, the saved brightness is dropped and the window
 * follows the system again. Row 1 opens the brightness setting. Both are kept in
 * electric_setting.dat, whose "brighten" HexinMessageHandler applies at each start.
 */
public class ElectricSetting extends ListView implements AdapterView.OnItemClickListener, PlainPageLifecycle {

    public static final String PREFS = "electric_setting.dat";

    private ElectricSettingAdapter adapter;

    private boolean checked;

    public ElectricSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        adapter = new ElectricSettingAdapter(this);
        adapter.setItems(new ElectricSettingItem[] {
                new ElectricSettingItem("省电模式", "降低屏幕亮度，节约电量"),
                new ElectricSettingItem("亮度调节", "手动或自动调节屏幕亮度") });
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /**
     * Reads the saved power-saving state into the shared checked state.
     */
    public void getInitInfo() {
        checked = SharedPrefs.getBoolean(getContext(), PREFS, "electric_open", false);
    }

    public static boolean getCheckedState(ElectricSetting setting) {
        return setting.checked;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            getInitInfo();
            checked = !checked;
            SharedPrefs.putBoolean(getContext(), PREFS, "electric_open", checked);
            int brighten = checked ? LightSettingLayout.MIN_BRIGHTEN : -1;
            SharedPrefs.putInt(getContext(), PREFS, "brighten", brighten);
            if (getContext() instanceof Activity) {
                WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
                attributes.screenBrightness = checked ? brighten / 255.0F
                        : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                ((Activity) getContext()).getWindow().setAttributes(attributes);
            }
            adapter.notifyDataSetChanged();
        } else if (position == 1) {
            View light = LayoutInflater.from(getContext()).inflate(R.layout.light_setting, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("亮度调节");
            builder.setView(light);
            builder.setPositiveButton(getResources().getString(R.string.component_navicatGen_dialog_closeBtn), null);
            builder.create().show();
        }
    }

    @Override
    public void onForeground() {
        adapter.notifyDataSetChanged();
    }
}
