/*
 * Row view for the indicator list: setData fills the name and the hint and new-item labels, and
 * decides from fixedCodes whether the row may be checked, which setChecked and toggle then
 * respect. Rows whose type id is in fixedCodes show 必选, hide their check box and always report
 * unchecked.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.MessageCodes;
import unnamed.TechSettingItem;

public class MyTechSettingItemView extends RelativeLayout implements Checkable {
	/**
	 * Boxed Integer type ids; contains(typeId) autoboxes the int, so equal values match.
	 */
	private static final ArrayList fixedCodes = new ArrayList();
	private CheckedTextView checkView;
	private boolean checked = false;
	static {
		fixedCodes.add(Integer.valueOf(7135));
		fixedCodes.add(Integer.valueOf(7130));
		fixedCodes.add(Integer.valueOf(7131));
		fixedCodes.add(Integer.valueOf(7134));
		fixedCodes.add(Integer.valueOf(7103));
	}
	public boolean isCanDelete = true;// fixedCodes中的指标不能删除。

	public MyTechSettingItemView(Context context) {
		super(context);
	}

	public MyTechSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTechSettingItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void syncCheckState() {
		checkView.setChecked(isChecked());
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkView = (CheckedTextView) findViewById(
				R.id.my_tech_setting_item_check);
	}

	@Override
	public void setChecked(boolean checked) {
		// A fixed row stores false and leaves its check box alone, since setData has hidden it.
		if (isCanDelete) {
			this.checked = checked;
			syncCheckState();
		} else {
			this.checked = false;
		}
	}

	public void setData(TechSettingItem item) {
		if (item == null) {
			return;
		}
		((TextView) findViewById(R.id.name)).setText(item.getName());

		TextView seriesIndicatorSettingIcon = (TextView) findViewById(
				R.id.series_indicator_setting_icon);
		// 对isMergedSeries成立的技术指标显示提示标识
		int typeId = item.getTypeId();
		boolean seriesSettingable = MessageCodes.isMergedSeries(typeId);
		if (seriesSettingable) {
			seriesIndicatorSettingIcon.setVisibility(View.VISIBLE);
		} else {
			seriesIndicatorSettingIcon.setVisibility(View.INVISIBLE);
		}

		// A fixed type id overrides the hint with 必选; otherwise the optimized note is set only
		// when isMergedSeries made the hint visible.
		if (fixedCodes.contains(typeId)) {
			seriesIndicatorSettingIcon.setVisibility(View.VISIBLE);
			seriesIndicatorSettingIcon.setText("必选");
		} else {
			if (seriesIndicatorSettingIcon.getVisibility() == View.VISIBLE) {
				seriesIndicatorSettingIcon.setText("该指标已优化，无需设置");
			}
		}

		TextView newImg = (TextView) findViewById(R.id.new_indicator_icon);
		boolean showNewIcon = item.isCurrent();
		if (showNewIcon) {
			newImg.setVisibility(View.VISIBLE);
		} else {
			newImg.setVisibility(View.INVISIBLE);
		}

		// Set on every call, so a reused view takes the value for the item it now shows;
		// onItemClick reads it.
		if (fixedCodes.contains(typeId)) {
			isCanDelete = false;
			checkView.setVisibility(View.INVISIBLE);
		} else {
			isCanDelete = true;
			checkView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void toggle() {
		// Goes through setChecked, so a fixed row stays unchecked.
		setChecked(!checked);
	}
}
