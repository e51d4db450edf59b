package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.PlainPageLayout;

import unnamed.ArticleDetailTask;
import unnamed.ArticleLoadRunnable;
import unnamed.ChoiceClickHandler;
import unnamed.DetailHandler;
import unnamed.ExecutorHolder;
import unnamed.NavigateEvent;
import unnamed.XinanNewsItem;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/**
 * A JDZ research article (2723), opened with the article (a XinanNewsItem) as its runtime parameter:
 * a text article shows its title and time at once and its text when the server answers; a PDF
 * article offers the download of its file. The font button picks one of three text sizes.
 */
public class ZiXunDetailXINan extends PlainPageLayout implements View.OnClickListener {

	private static final String[] TEXT_SIZES = { "小", "中", "大" };

	private TextView titleView;
	private JDZMessageContent contentView;
	private XinanNewsItem newsItem;
	private Handler handler = new DetailHandler(this);

	public ZiXunDetailXINan(Context context) {
		super(context);
	}

	public ZiXunDetailXINan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.xn_zixun_detail_title);
		contentView = (JDZMessageContent) findViewById(R.id.xn_zixun_detail_content);
		findViewById(R.id.xn_zixun_detail_back).setOnClickListener(this);
		findViewById(R.id.xn_zixun_detail_font).setOnClickListener(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValue() instanceof XinanNewsItem) {
			post(new ArticleLoadRunnable(this, param));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.xn_zixun_detail_font) {
			new AlertDialog.Builder(getContext()).setTitle("字体大小")
					.setItems(TEXT_SIZES, new ChoiceClickHandler(this)).create().show();
		} else {
			ServiceFacade.dispatch(new NavigateEvent(1));
		}
	}

	public static void setNewsItem(ZiXunDetailXINan view, XinanNewsItem item) {
		view.newsItem = item;
	}

	public static XinanNewsItem getNewsItem(ZiXunDetailXINan view) {
		return view.newsItem;
	}

	public static JDZMessageContent getContentView(ZiXunDetailXINan view) {
		return view.contentView;
	}

	public static TextView getTitleView(ZiXunDetailXINan view) {
		return view.titleView;
	}

	public static Handler getHandler(ZiXunDetailXINan view) {
		return view.handler;
	}

	/** Asks the server for the article's text; the answer goes to the handler (100, or 101). */
	public static void requestNewsContent(ZiXunDetailXINan view, String id, Handler handler) {
		ExecutorHolder.getExecutor().execute(new ArticleDetailTask(id, handler));
	}
}
