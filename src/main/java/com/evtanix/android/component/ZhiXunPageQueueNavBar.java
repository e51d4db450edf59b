package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PageQueueFocusListener;
import unnamed.WorkspaceView;

/**
 * Header of the news (zixun) WorkspacePage: a row of titles, one per page. A click on a title
 * scrolls the workspace to that page, and the title of the page in focus is selected.
 */
public class ZhiXunPageQueueNavBar extends PlainPageLayout implements PageQueueFocusListener,
		View.OnClickListener {

	private WorkspaceView viewScroller;

	public ZhiXunPageQueueNavBar(Context context) {
		super(context);
	}

	public ZhiXunPageQueueNavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the titles with one equally wide entry per title, in page order.
	 */
	public void initToolBarModel(String[] titles) {
		removeAllViews();
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				TextView item = new TextView(getContext());
				item.setText(titles[i]);
				item.setGravity(Gravity.CENTER);
				item.setClickable(true);
				item.setOnClickListener(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
				addView(item, params);
			}
		}
	}

	public void setViewScroller(WorkspaceView scroller) {
		this.viewScroller = scroller;
	}

	/**
	 * The title's position is the page index. Selection follows only when the workspace reports
	 * the change through pageQueueFocusPageChange.
	 */
	public void onClick(View v) {
		int index = indexOfChild(v);
		if (viewScroller != null && index >= 0) {
			viewScroller.setCurrentView(index);
		}
	}

	/**
	 * The third argument is the index of the page now in focus.
	 */
	public void pageQueueFocusPageChange(int workspaceId, int pageId, int index) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setSelected(i == index);
		}
	}
}
