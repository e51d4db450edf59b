/*
 * Lays out a LinearLayout of Buttons, one per label string. Styling comes from XML attributes that
 * init reads at construction. initToolBarModel stores the labels and onInitItem builds the
 * buttons, keeping them in itemList so that a button's position there is the index it reports. A
 * click selects one button, clears the previous one held in lastSelect, and sends the new index
 * through postEvent to each registered OnSelectedIndexChangeListener. setShowClick moves the
 * selection without notifying anyone.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnSelectedIndexChangeListener;
import unnamed.StyleableIds;
import unnamed.ToolBarInitRunner;

public class ParamSettingToolBar extends LinearLayout implements View.OnClickListener {
	/**
	 * Padding is read when buttons are built, so changing it later does not restyle existing
	 * buttons.
	 */
	public int itemPaddingLeft;
	public int itemPaddingTop;
	public int itemPaddingRight;
	public int itemPaddingBottom;
	protected String[] items;
	public ColorStateList textColor;
	public int textSize;

	public int textLargeSize;
	public int itemBackground;
	/**
	 * Buttons in the same order as items; onClick reports a button's position in this list as the
	 * selected index.
	 */
	public List itemList;
	/**
	 * Currently selected button, or null before any selection; it is compared by reference, so a
	 * repeated click on it is ignored.
	 */
	public Button lastSelect;
	public String description;
	private List stateChangeListeners;

	public ParamSettingToolBar(Context context) {
		super(context);
		init(context, null);
	}

	public ParamSettingToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Null is ignored and a listener already present is not added again, so each listener is
	 * notified at most once per event.
	 */
	public void addStateChangeListener(OnSelectedIndexChangeListener listener) {
		if (listener != null) {
			if (stateChangeListeners == null) {
				stateChangeListeners = new ArrayList<OnSelectedIndexChangeListener>();
			} else {
				if (stateChangeListeners.contains(listener))
					return;
			}
			stateChangeListeners.add(listener);
		}
	}

	/**
	 * Hides the soft keyboard of this view's window, if the input method service is available,
	 * before a selection changes.
	 */
	public void dismissDropDown() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");

		if (imm != null)
			imm.hideSoftInputFromWindow(getWindowToken(), 2);
	}

	/**
	 * With no attributes (the one-argument constructor) only description is set. Buttons then keep
	 * their default text size, colour and background but get zero padding.
	 */
	public void init(Context context, AttributeSet attrs) {
		this.description = "AndroidToolBar";

		if (context == null || attrs == null)
			return;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PARAM_SETTING_TOOL_BAR);

		// A uniform padding (index 0) wins over the per-side values, and the default -1 marks it
		// as absent. For example, 8px gives 8 on every side, while no value falls through to left
		// 1, top 3, right 2 and bottom 4, each defaulting to 0.
		int padding = a.getDimensionPixelSize(0, -1);
		if (padding >= 0)
			setItemPadding(padding, padding, padding, padding);
		else {
			this.itemPaddingLeft = a.getDimensionPixelSize(1, 0);
			this.itemPaddingTop = a.getDimensionPixelSize(3, 0);
			this.itemPaddingRight = a.getDimensionPixelSize(2, 0);
			this.itemPaddingBottom = a.getDimensionPixelSize(4, 0);
		}

		this.textColor = a.getColorStateList(5);
		this.textSize = a.getDimensionPixelSize(6, 0);

		this.textLargeSize = a.getDimensionPixelSize(8, 0);

		this.itemBackground = a.getResourceId(7, 0);
		a.recycle();
	}

	/**
	 * A null or empty array leaves the current items and buttons untouched. Otherwise the buttons
	 * are built anew with nothing selected.
	 */
	public void initToolBarModel(String[] items) {
		if ((items == null) || (items.length <= 0))
			return;
		this.items = items;
		// The old buttons go first, as in ToolBarInitRunner, so a second model does not add to them.
		removeAllViews();
		onInitItem(-1);
	}

	@Override
	public void onClick(View v) {
		dismissDropDown();
		// Clicking the already selected button does nothing, so listeners hear only real changes.
		if (v != this.lastSelect) {
			if (this.lastSelect != null)
				this.lastSelect.setSelected(false);
			Button button = (Button) v;
			button.setSelected(true);
			this.lastSelect = button;
			postEvent(this.itemList.indexOf(button));

		}
	}

	/**
	 * A selectIndex matching no position, such as -1, leaves every new button unselected. itemList
	 * is replaced, but old buttons are not removed here, so callers clear the layout first.
	 */
	public void onInitItem(int selectIndex) {
		if (this.items == null) {
			return;
		}
		int count = this.items.length;
		Context context = getContext();
		this.itemList = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			Button button = new Button(context);
			// Only positive values are applied, because zero means the attribute was absent. Text
			// size is set in raw pixels because it was read as a pixel dimension.
			if (this.itemBackground > 0)
				button.setBackgroundResource(this.itemBackground);
			button.setText(this.items[i]);
			if (this.textColor != null)
				button.setTextColor(this.textColor);
			if (this.textSize > 0)
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			button.setOnClickListener(this);
			button.setPadding(this.itemPaddingLeft, this.itemPaddingTop, this.itemPaddingRight,
					this.itemPaddingBottom);
			if (i == selectIndex) {
				this.lastSelect = button;
				button.setSelected(true);
			} else {
				button.setSelected(false);
			}
			button.setVisibility(View.VISIBLE);
			this.itemList.add(button);
			addView(button);
		}
		invalidate();
	}

	/**
	 * Calls listeners in registration order; with none registered, the event is dropped.
	 */
	public void postEvent(int index) {
		if (this.stateChangeListeners != null)
			for (OnSelectedIndexChangeListener listener : (List<OnSelectedIndexChangeListener>) this.stateChangeListeners)
				listener.onSelectedIndexChange(index);
	}

	/**
	 * Null is ignored, and a listener that is not registered leaves the list unchanged.
	 */
	public void removeStateChangeListener(OnSelectedIndexChangeListener listener) {
		if (listener != null) {
			if (this.stateChangeListeners == null) {
				this.stateChangeListeners = new ArrayList<OnSelectedIndexChangeListener>();
			} else {
				if (this.stateChangeListeners.contains(listener))
					this.stateChangeListeners.remove(listener);
			}
		}
	}

	public void setItemPadding(int left, int top, int right, int bottom) {
		this.itemPaddingLeft = left;
		this.itemPaddingTop = top;
		this.itemPaddingRight = right;
		this.itemPaddingBottom = bottom;
	}

	/**
	 * Deferred with post, so the runner executes later on the UI thread rather than inside this
	 * call.
	 */
	public void setSelectIndex(int index) {
		post(new ToolBarInitRunner(this, index));
	}

	/**
	 * Same selection update as onClick, but postEvent is not called, so the highlight moves
	 * without telling listeners.
	 */
	public void setShowClick(View v) {
		dismissDropDown();
		if (v != this.lastSelect) {
			if (this.lastSelect != null)
				this.lastSelect.setSelected(false);
			Button button = (Button) v;
			button.setSelected(true);
			this.lastSelect = button;
			postInvalidate();
		}
	}
}
