/*
 * Text input that posts a SalesEditRefresher after every text change and hides the soft keyboard
 * whenever its window visibility changes. It registers itself as its own TextWatcher in the two-
 * and three-argument constructors, and the one-argument constructor delegates to the two-argument
 * one. A TextChangeListener can be stored, then read back through the instance getter or the
 * static getListenerOf.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.SalesEditRefresher;
import unnamed.TextChangeListener;

/**
 * 输入框
 * 
 */
public class SalesEdit extends EditText implements TextWatcher {
	/**
	 * 文本改变监听器
	 */
	private TextChangeListener listener;

	/**
	 * 创建并初始化输入框
	 * 
	 * @param context
	 */
	public SalesEdit(Context context) {
		// Passing null attrs to the two-argument constructor means the watcher registration also
		// happens for this form.
		this(context, null);
	}

	/**
	 * 创建并初始化输入框
	 * 
	 * @param context
	 * @param attrs
	 */
	public SalesEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
	}

	/**
	 * 创建并初始化输入框
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SalesEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(this);
	}

	/**
	 * 获取指定输入框的文本改变监听器
	 * 
	 * @param edit
	 * @return
	 */
	public static TextChangeListener getListenerOf(SalesEdit edit) {
		return edit.listener;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	public TextChangeListener getListener() {
		return listener;
	}

	public void setListener(TextChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Posting puts the refresher on the view's message queue, so it runs after the current
		// text-change dispatch has returned.
		post(new SalesEditRefresher(SalesEdit.this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// This runs for every visibility change, shown or hidden, and asks the input method
		// manager to hide the keyboard for this view's window token.
		InputMethodManager manager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
}
