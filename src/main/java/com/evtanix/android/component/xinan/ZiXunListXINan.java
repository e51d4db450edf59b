/*
 * Shows the article list of one research group. The group arrives as a runtime parameter and is
 * loaded by a posted ListLoadRunnable; any other value sends message 6 to ListMessageHandler.
 * Tapping an article opens frame 2723 with the article as parameter 12 when a user is active.
 * Otherwise a dialog offers the login frame (2602). Static accessors let the runnable and the
 * handler share this view's title, group, adapter and list.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.component.PlainPageLayout;

import unnamed.ArticleInfo;
import unnamed.DialogActionListener;
import unnamed.ListLoadRunnable;
import unnamed.ListMessageHandler;
import unnamed.NavigateEvent;
import unnamed.XinanNewsItem;
import unnamed.NewsListAdapter;
import unnamed.NoOpClickListenerA;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UserInfoManager;

/**
 * The articles of one JDZ research group (2724): opened with the group (an ArticleInfo: title and
 * forum id) as its runtime parameter, it lists the group's articles; an article opens its text
 * (2723) for a logged-in broker user, else the login is offered.
 */
public class ZiXunListXINan extends PlainPageLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView titleView;
	private XNJDZList listView;
	private NewsListAdapter listAdapter;
	private ArticleInfo articleInfo;
	private Handler handler = new ListMessageHandler(this);

	public ZiXunListXINan(Context context) {
		super(context);
	}

	public ZiXunListXINan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.xn_zixun_title);
		listView = (XNJDZList) findViewById(R.id.xn_zixun_list);
		listView.setOnItemClickListener(this);
		findViewById(R.id.xn_zixun_back).setOnClickListener(this);
	}

	/** A group (type 12, an ArticleInfo) loads its list; any other value shows the error toast. */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// A null parameter does nothing at all, not even the error message.
		if (param == null) {
			return;
		}
		if (param.getValue() instanceof ArticleInfo) {
			// Posting puts the load on the view's message queue, so it runs after this call
			// returns.
			post(new ListLoadRunnable(this, param));
		} else {
			handler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not an article, such as a null item, are ignored.
		if (!(item instanceof XinanNewsItem)) {
			return;
		}
		// Without an active user the dialog appears and the article is not opened.
		if (UserInfoManager.getInstance().getActiveUserInfo() == null) {
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请先登录后查看资讯正文")
					.setPositiveButton("登录", new DialogActionListener(this, 2602))
					.setNegativeButton("取消", new NoOpClickListenerA(this)).create().show();
			return;
		}
		ShowFrameRequest rm = new ShowFrameRequest(1, 2723);
		// The detail page loads this parameter only when its value is a XinanNewsItem, and the
		// check above guarantees that it is.
		rm.addParam(new RuntimeParam(12, item));
		ServiceFacade.executeRequest(rm);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so every click here navigates back
		// (NavigateEvent 1).
		ServiceFacade.dispatch(new NavigateEvent(1));
	}

	public static void setArticleInfo(ZiXunListXINan view, ArticleInfo info) {
		view.articleInfo = info;
	}

	public static ArticleInfo getArticleInfo(ZiXunListXINan view) {
		return view.articleInfo;
	}

	public static TextView getTitleView(ZiXunListXINan view) {
		return view.titleView;
	}

	public static void setListAdapter(ZiXunListXINan view, NewsListAdapter adapter) {
		view.listAdapter = adapter;
	}

	public static NewsListAdapter getListAdapter(ZiXunListXINan view) {
		return view.listAdapter;
	}

	public static XNJDZList getListView(ZiXunListXINan view) {
		return view.listView;
	}
}
