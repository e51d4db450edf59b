/*
 * List row that implements Checkable with its own checked flag and mirrors it onto the
 * CheckedTextView with id clickView, so a ListView in multiple-choice mode can drive the row's
 * check mark. onFinishInflate gives that view the checkbox drawable and attaches an
 * ItemTextWatcher to the zhisun edit field; static getters expose that field and the two input
 * patterns.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.regex.Pattern;

import unnamed.TableRow;
import unnamed.ItemTextWatcher;

@SuppressWarnings("unused")
public class ChicangSettingItemView extends LinearLayout implements Checkable {

	protected String description = "ChicangSettingItem";

	private CheckedTextView checkedView;
	private Drawable checkMarkDrawable;
	private boolean checked = false;
	private EditText inputView;

	/**
	 * Same patterns as ChicangSetLayout: 1 to 8 digits, or 1 to 8 digits, a dot and up to 2 more
	 * digits.
	 */
	private final static Pattern NUMBER_PATTERN = Pattern.compile("[0-9]{1,8}");
	private final static Pattern PRICE_PATTERN = Pattern.compile("[0-9]{1,8}\\.[0-9]{0,2}$");
	TextWatcher textWatcher = new ItemTextWatcher(this);

	public ChicangSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChicangSettingItemView(Context context) {
		super(context);
	}

	public static EditText getInputView(ChicangSettingItemView view) {
		return view.inputView;
	}

	public static Pattern getNumberPattern() {
		return NUMBER_PATTERN;
	}

	public static Pattern getPricePattern() {
		return PRICE_PATTERN;
	}

	public void updateModel(TableRow model) {
		setEqModel(model);
	}

	public String getReqStr() {
		return null;
	}

	private TableRow model = null;

	public void setEqModel(TableRow model) {

	}

	public TableRow getEqModel() {
		return model;
	}

	public View getClickView() {
		return null;
	}

	public int getClassType() {
		return 0;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private void syncChecked() {
		checkedView.setChecked(isChecked());
	}

	@Override
	protected void onFinishInflate() {
		// Children are looked up before super.onFinishInflate; setChecked and toggle need this to
		// have run, since syncChecked uses checkedView.
		checkMarkDrawable = getContext().getResources().getDrawable(R.drawable.checkbox);
		checkedView = (CheckedTextView) findViewById(R.id.clickView);
		checkedView.setCheckMarkDrawable(checkMarkDrawable);
		inputView = (EditText) findViewById(R.id.zhisun);
		inputView.addTextChangedListener(textWatcher);
		super.onFinishInflate();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// The flag is the source of truth; syncChecked only copies it to the visible check mark.
		this.checked = checked;
		syncChecked();
	}

	@Override
	public void toggle() {
		checked = !checked;
		syncChecked();
	}
}
