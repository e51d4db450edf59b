package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;

/**
 * A part of a stock page that asks the server about the stock the page was opened with (a
 * Credentials runtime parameter) under its own instance id, which it gives back when removed.
 */
public abstract class StockDataView extends PlainPageLayout implements RequestChannel {

	protected Credentials stockInfo;

	public StockDataView(Context context) {
		super(context);
	}

	public StockDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Whether the page was opened with a stock code to ask for. */
	protected boolean hasStockCode() {
		return stockInfo != null && stockInfo.stockCode != null && !"".equals(stockInfo.stockCode);
	}

	/** The texts of the reply's columns, one array per column id. */
	protected static String[][] textsOf(DataMessage dm, int[] columnIds) {
		String[][] texts = new String[columnIds.length][];
		for (int i = 0; i < columnIds.length; i++) {
			texts[i] = dm.getTexts(columnIds[i]);
		}
		return texts;
	}

	/** The colours of the reply's columns, one array per column id. */
	protected static int[][] colorsOf(DataMessage dm, int[] columnIds) {
		int[][] colors = new int[columnIds.length][];
		for (int i = 0; i < columnIds.length; i++) {
			colors[i] = dm.getColors(columnIds[i]);
		}
		return colors;
	}

	/**
	 * Shows the first text of each column in its view, in its colour; a column the reply lacks
	 * keeps what is shown.
	 */
	protected static void showValues(TextView[] views, String[][] texts, int[][] colors) {
		for (int i = 0; i < views.length; i++) {
			if (texts[i] != null && texts[i].length > 0 && texts[i][0] != null) {
				views[i].setText(texts[i][0]);
				if (colors[i] != null && colors[i].length > 0) {
					views[i].setTextColor(colors[i][0] | 0xff000000);
				}
			}
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValue() instanceof Credentials) {
			stockInfo = (Credentials) param.getValue();
		}
	}

	protected int getInstanceId() {
		try {
			return InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public void onRemove() {
		InstanceIdPool.unregister(this);
	}
}
