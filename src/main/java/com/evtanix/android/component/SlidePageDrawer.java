package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;

/**
 * A drawer holding a page: the first child is the handle, the second the page. A click on the
 * handle opens or closes the drawer. The page, when it is a PageLifecycle, follows the drawer's
 * foreground, background and remove calls.
 */
public class SlidePageDrawer extends LinearLayout implements View.OnClickListener {

	private View handle;

	private View content;

	/** True while the page is shown. */
	private boolean mExpanded = false;

	/** True between onForeground and onBackground or onRemove. */
	private boolean foreground = false;

	public SlidePageDrawer(Context context) {
		super(context);
	}

	public SlidePageDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Without both children there is nothing to open, and the drawer stays closed.
		if (getChildCount() >= 2) {
			handle = getChildAt(0);
			content = getChildAt(1);
			content.setVisibility(View.GONE);
			handle.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (mExpanded) {
			closeDrawer();
		} else if (content != null) {
			content.setVisibility(View.VISIBLE);
			mExpanded = true;
		}
	}

	public boolean ismExpanded() {
		return mExpanded;
	}

	public void closeDrawer() {
		if (content != null) {
			content.setVisibility(View.GONE);
		}
		mExpanded = false;
	}

	/**
	 * True only when the drawer is open while in the foreground.
	 */
	public boolean checkSlideDrawerOpenedAndForground() {
		return mExpanded && foreground;
	}

	public void onForeground() {
		foreground = true;
		if (content instanceof PageLifecycle) {
			((PageLifecycle) content).onForeground();
		}
	}

	/**
	 * A drawer leaving the screen closes, so an open hidden drawer cannot catch the back key.
	 */
	public void onBackground() {
		foreground = false;
		closeDrawer();
		if (content instanceof PageLifecycle) {
			((PageLifecycle) content).onBackground();
		}
	}

	public void onRemove() {
		foreground = false;
		closeDrawer();
		if (content instanceof PageLifecycle) {
			((PageLifecycle) content).onRemove();
		}
	}
}
