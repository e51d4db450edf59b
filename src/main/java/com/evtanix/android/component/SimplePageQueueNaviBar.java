package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.SimpleNaviBar;

import unnamed.PageQueueFocusListener;

/**
 * Header of a WorkspacePage that shows the title of the page in focus, one title per page in
 * page order.
 */
public class SimplePageQueueNaviBar extends SimpleNaviBar implements PlainPageLifecycle,
		PageQueueFocusListener {

	private String[] titles;

	public SimplePageQueueNaviBar(Context context) {
		super(context);
	}

	public SimplePageQueueNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the titles and shows the one at index.
	 */
	public void setTitles(String[] titles, int index) {
		this.titles = titles;
		showTitle(index);
	}

	// An index with no title leaves the shown title as it is.
	private void showTitle(int index) {
		if (titles != null && index >= 0 && index < titles.length) {
			setTitle(titles[index]);
		}
	}

	/**
	 * The third argument is the index of the page now in focus.
	 */
	public void pageQueueFocusPageChange(int workspaceId, int pageId, int index) {
		showTitle(index);
	}
}
