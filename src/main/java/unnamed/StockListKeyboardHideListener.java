/*
 * Touch listener for the search list that reads the adapter's keyboard helper at each touch, so a
 * helper set after construction still takes effect.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 对搜索列表触摸事件做监听，触摸时隐藏软键盘
 * 
 */
class StockListKeyboardHideListener implements View.OnTouchListener {
	final StockListAdapter adapter;

	StockListKeyboardHideListener(StockListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DebugLog.logDebug("StockListAdapter",
				"View.OnTouchListener() action=>" + event.getAction());

		if (adapter.keyboardHelper != null) {
			adapter.keyboardHelper.hideSoftKeyboard();
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles item
		// clicks.
		return false;
	}
}
