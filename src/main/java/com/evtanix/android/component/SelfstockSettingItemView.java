package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SelfcodeSettingItem;

/**
 * One row of the self-stock editing list (SelfcodeSetting): a check box to mark the stock for
 * deletion, its name and its code. The row's position is kept in its tag by the adapter.
 */
public class SelfstockSettingItemView extends LinearLayout {

	private CheckBox checkBox;
	private TextView nameView;
	private TextView codeView;
	private CompoundButton.OnCheckedChangeListener checkListener;

	public SelfstockSettingItemView(Context context) {
		super(context);
	}

	public SelfstockSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		nameView = (TextView) findViewById(R.id.name);
		codeView = (TextView) findViewById(R.id.code);
	}

	public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
		checkListener = listener;
		checkBox.setOnCheckedChangeListener(listener);
	}

	/**
	 * Shows the item; the check box shows whether the list set by setCheckListener has it marked.
	 */
	public void setEqModel(SelfcodeSettingItem item) {
		nameView.setText(item.getTitle());
		codeView.setText(item.getCode());
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(checkListener instanceof SelfcodeSetting
				&& SelfcodeSetting.isChecked((SelfcodeSetting) checkListener, item.getCode()));
		checkBox.setOnCheckedChangeListener(checkListener);
	}
}
