package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.HeadlineDismissListener;
import unnamed.HeadlineHandler;
import unnamed.HeadlineStatusTask;
import unnamed.HeadlineToggleListener;
import unnamed.ServiceFacade;
import unnamed.StockHeadlineUpdateTask;

/**
 * The headline of a stock page: the stock's name and code, its price, change and change percent
 * (request 2205/1210 "stockcode="), and the self-stock indicator, which a click toggles (add with
 * reqctrl 1401, remove with 1402). The title bar shares its text (getWeiXinData).
 */
public class StockHeadline extends StockDataView {

	/** The reply's columns: price, change, change percent, name and code (row 4 is the code). */
	private static final int[] columnIds = new int[] { 10, 34821, 34818, 55, 4 };

	private TextView titleView;

	private ImageView normalIndicator;

	private ImageView highlightIndicator;

	private TextView[] valueViews;

	private HeadlineHandler handler = new HeadlineHandler(this);

	public StockHeadline(Context context) {
		super(context);
	}

	public StockHeadline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.headline_title);
		normalIndicator = (ImageView) findViewById(R.id.headline_add);
		highlightIndicator = (ImageView) findViewById(R.id.headline_added);
		valueViews = new TextView[] { (TextView) findViewById(R.id.headline_price),
				(TextView) findViewById(R.id.headline_change), (TextView) findViewById(R.id.headline_percent) };
		if (normalIndicator != null) {
			normalIndicator.setOnClickListener(new HeadlineToggleListener(this));
			highlightIndicator.setOnClickListener(new HeadlineToggleListener(this));
		}
	}

	public static TextView getTitleView(StockHeadline headline) {
		return headline.titleView;
	}

	public static ImageView getNormalIndicator(StockHeadline headline) {
		return headline.normalIndicator;
	}

	public static ImageView getHighlightIndicator(StockHeadline headline) {
		return headline.highlightIndicator;
	}

	public static Credentials getStockParam(StockHeadline headline) {
		return headline.stockInfo;
	}

	/**
	 * Shows the reply's price, change and percent in their colours, and the name and code in the
	 * title. A column the reply lacks keeps what is shown.
	 */
	public static void applyData(StockHeadline headline, String[][] texts, int[][] colors) {
		showValues(headline.valueViews, texts, colors);
		if (texts[3] != null && texts[3].length > 0 && texts[4] != null && texts[4].length > 0) {
			headline.titleView.setText(texts[3][0] + " " + texts[4][0]);
		}
	}

	/** Removes the stock from the self stocks when it is one, else adds it, and shows the new state. */
	public static void toggle(StockHeadline headline) {
		Credentials stock = headline.stockInfo;
		if (stock == null || stock.stockCode == null) {
			return;
		}
		if (ServiceFacade.hasStockCode(stock.stockCode)) {
			ServiceFacade.addStockCode(2205, headline.getInstanceId(), stock.stockCode);
		} else {
			ServiceFacade.updateStockCode(2205, headline.getInstanceId(), stock.stockCode, stock.stockName);
		}
		headline.post(new HeadlineStatusTask(headline, stock.stockCode, headline.titleView.getText().toString()));
	}

	/** The server's answer to a toggle: its message in a dialog that its button closes. */
	public static void onAlertResponse(StockHeadline headline, AlertResponse alert) {
		Dialog dialog = new Dialog(headline.getContext());
		dialog.setTitle(alert.getTitle());
		LinearLayout content = new LinearLayout(headline.getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(headline.getContext());
		message.setText(alert.getMessage());
		content.addView(message);
		Button ok = new Button(headline.getContext());
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new HeadlineDismissListener(headline, dialog));
		content.addView(ok);
		dialog.setContentView(content);
		dialog.show();
	}

	@Override
	public void receive(CachedItem response) {
		if (response instanceof AlertResponse) {
			handler.sendMessage(handler.obtainMessage(0, response));
			return;
		}
		if (!(response instanceof DataMessage)) {
			return;
		}
		DataMessage dm = (DataMessage) response;
		String[][] texts = textsOf(dm, columnIds);
		int[][] colors = colorsOf(dm, columnIds);
		// The code (row 4) decides the title colour, so a reply without it shows nothing.
		if (texts[4] == null || texts[4].length == 0) {
			return;
		}
		post(new StockHeadlineUpdateTask(this, texts, colors));
	}

	@Override
	public void request() {
		if (hasStockCode()) {
			ServiceFacade.sendRequestWithText(2205, 1210, getInstanceId(), "\r\nstockcode=" + stockInfo.stockCode);
		}
	}

	@Override
	public void onForeground() {
		if (stockInfo != null && titleView != null) {
			post(new HeadlineStatusTask(this, stockInfo.stockCode, stockInfo.stockName + " " + stockInfo.stockCode));
		}
	}

	/**
	 * The shown texts, one line per row of the headline (a row's texts joined by a space), or null
	 * when it shows nothing yet.
	 */
	public String getWeiXinData() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < getChildCount(); i++) {
			String line = rowText(getChildAt(i)).trim();
			if (line.length() > 0) {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(line);
			}
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	private static String rowText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return text == null ? "" : text.toString().trim();
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = rowText(group.getChildAt(i));
				if (text.length() > 0) {
					if (sb.length() > 0) {
						sb.append(" ");
					}
					sb.append(text);
				}
			}
		}
		return sb.toString();
	}
}
