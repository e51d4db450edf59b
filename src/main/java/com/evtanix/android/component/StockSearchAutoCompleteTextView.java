/*
 * Autocomplete field that passes the back key to a SoftKeyboardController, so its owner can close
 * its own popup first.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import unnamed.SoftKeyboardController;

/**
 * @fun 可以实现软键盘隐藏的自动提示编辑框
 */
public class StockSearchAutoCompleteTextView extends AutoCompleteTextView {

    private SoftKeyboardController hideKeyboardListener;

    public StockSearchAutoCompleteTextView(Context context) {
        super(context);
    }

    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @fun 重载该方法：处理键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first, so normal back handling still happens; with a listener set, the return
        // value becomes the listener's result, and the key counts as consumed only when the
        // listener reports that it hid something.
        boolean result = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && hideKeyboardListener != null) {
            result = hideKeyboardListener.hideSoftKeyboard();
        }
        return result;
    }

    public void setOnHideSoftKeyboardListener(SoftKeyboardController listener) {
        hideKeyboardListener = listener;
    }

}
