package com.evtanix.android.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import unnamed.MultiPageQueueNaviHandler;
import unnamed.PageQueueFocusListener;

/**
 * Header of a WorkspacePage with one layout per page. The layout of the page in focus is shown;
 * each is inflated the first time it is needed (by MultiPageQueueNaviHandler) and kept.
 */
public class MultiPageQueueNaviBar extends PlainPageLayout implements PageQueueFocusListener {

	private int[] naviLayoutIds;

	private View[] naviViews;

	private MultiPageQueueNaviHandler naviHandler;

	public MultiPageQueueNaviBar(Context context) {
		super(context);
		naviHandler = new MultiPageQueueNaviHandler(this);
	}

	public MultiPageQueueNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		naviHandler = new MultiPageQueueNaviHandler(this);
	}

	/**
	 * One layout id per page, in page order; the one at index is shown.
	 */
	public void setResIds(int[] resIds, int index) {
		naviLayoutIds = resIds;
		naviViews = new View[resIds.length];
		showNavi(index);
	}

	// The view change is posted as what 1 with "navi_index"; an index with no layout is ignored.
	private void showNavi(int index) {
		if (naviLayoutIds != null && index >= 0 && index < naviLayoutIds.length) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("navi_index", index);
			msg.setData(data);
			msg.what = 1;
			naviHandler.sendMessage(msg);
		}
	}

	/**
	 * The third argument is the index of the page now in focus.
	 */
	public void pageQueueFocusPageChange(int workspaceId, int pageId, int index) {
		showNavi(index);
	}

	public static View[] getNaviViews(MultiPageQueueNaviBar naviBar) {
		return naviBar.naviViews;
	}

	public static int[] getNaviLayoutIds(MultiPageQueueNaviBar naviBar) {
		return naviBar.naviLayoutIds;
	}
}
