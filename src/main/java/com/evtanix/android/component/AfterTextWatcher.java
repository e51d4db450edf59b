package com.evtanix.android.component;

import android.text.TextWatcher;

/** A text watcher of the trading forms that acts only once the text has changed. */
abstract class AfterTextWatcher implements TextWatcher {

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
