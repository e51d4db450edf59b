package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The headline of a stock page: the rows of labels and values (price, change, volume ...) it
 * shows. The title bar shares its text (getWeiXinData).
 */
public class StockHeadline extends LinearLayout {

	public StockHeadline(Context context) {
		super(context);
	}

	public StockHeadline(Context context, AttributeSet attrs) {
		super(context, attrs);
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
