/*
 * Checkable row for a multiple-choice list. The ListView drives it through setChecked, toggle and
 * isChecked, and the row mirrors its own flag onto the CheckedTextView child. onFinishInflate must
 * run before setChecked or toggle, because refreshChecked uses the checkedView found there.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.SalesItemModel;

/**
 * 可选状态的列表条目
 * 
 */
public class SalesSettingListItem extends LinearLayout implements Checkable {
	/**
	 * 模型
	 */
	private SalesItemModel model;
	/**
	 * 选中标记
	 */
	private Drawable checkMark;
	/**
	 * 可选状态的文字显示
	 */
	private CheckedTextView checkedView;
	/**
	 * 是否已经选中
	 */
	private boolean checked = false;

	/**
	 * 创建并初始化可选状态的列表
	 * 
	 * @param context
	 */
	public SalesSettingListItem(Context context) {
		super(context);
	}

	/**
	 * 创建并初始化可选状态的列表
	 * 
	 * @param context
	 * @param attrs
	 */
	public SalesSettingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 根据当前选中状态刷新显示内容
	 */
	private void refreshChecked() {
		// The row's own flag is the source of truth; the CheckedTextView is only updated from it.
		checkedView.setChecked(isChecked());
	}

	/**
	 * 判断当前条目是否被选中
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate() {
		// Each inflation loads the selector drawable and sets it as the check mark before calling
		// the superclass.
		checkMark = getContext().getResources().getDrawable(
				R.drawable.settings_selector_checkbox);
		checkedView = (CheckedTextView) findViewById(R.id.sales_setting_item_ctv);
		checkedView.setCheckMarkDrawable(checkMark);
		super.onFinishInflate();
	}

	/**
	 * 设置当前条目是否被选中
	 */
	@Override
	public void setChecked(boolean newCheckedState) {
		checked = newCheckedState;
		refreshChecked();
	}

	/**
	 * 设置模型
	 * 
	 * @param model
	 */
	public void setModel(SalesItemModel model) {
		// A null model is ignored, so both the previous model and the label text stay.
		if (model != null) {
			this.model = model;
			TextView name = (TextView) this.findViewById(R.id.sales_setting_item_tv);
			name.setText(this.model.getText());
		}
	}

	/**
	 * 触发状态
	 */
	@Override
	public void toggle() {
		// Flips the flag and updates the child view, the same path setChecked takes.
		checked = !checked;
		refreshChecked();
	}
}
