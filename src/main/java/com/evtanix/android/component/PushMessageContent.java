package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of a push message in the message detail page: a line with its source and publish time
 * above a web view that shows either the message's page (loadURL, for "hl" messages) or its text
 * (loadContent, for "pt" messages).
 */
public class PushMessageContent extends LinearLayout {

	private TextView sourceView;

	private WebView webView;

	public PushMessageContent(Context context) {
		this(context, null);
	}

	public PushMessageContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		sourceView = new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		sourceView.setPadding(pad, pad, pad, pad);
		webView = new WebView(context);
		addView(sourceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	private void setSource(String source, String publishDate) {
		sourceView.setText(publishDate == null || publishDate.length() == 0 ? source : source + "\n" + publishDate);
	}

	public void loadURL(String url, String source, String publishDate) {
		setSource(source, publishDate);
		webView.loadUrl(url);
	}

	public void loadContent(String content, String source, String publishDate) {
		setSource(source, publishDate);
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	public CharSequence getSource() {
		return sourceView.getText();
	}

	public WebView getWebView() {
		return webView;
	}
}
