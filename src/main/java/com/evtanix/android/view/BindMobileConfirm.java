package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of the dialog that confirms binding a mobile to the account: a text line the
 * confirmation steps write into (SetConfirmTextTask).
 */
public class BindMobileConfirm extends LinearLayout {

    private TextView textView;

    public BindMobileConfirm(Context context) {
        super(context);
    }

    public BindMobileConfirm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        textView = new TextView(getContext());
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static TextView getTextView(BindMobileConfirm view) {
        return view.textView;
    }
}
