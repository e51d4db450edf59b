package com.evtanix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of the "bind your mobile" dialog that the trade login opens when the account has no
 * bound mobile. It keeps the dialog that shows it, a message line under the layout's own views,
 * and the label of the button that closes a result dialog.
 */
public class BindMobile extends LinearLayout {

    private Dialog dialog;

    private TextView messageView;

    private String positiveButtonText;

    public BindMobile(Context context) {
        super(context);
    }

    public BindMobile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        positiveButtonText = getResources().getString(android.R.string.ok);
        messageView = new TextView(getContext());
        messageView.setVisibility(View.GONE);
        addView(messageView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows the text in the given view, which is made visible; a null view is ignored.
     */
    public static void showMessage(BindMobile view, TextView target, String message) {
        if (target != null) {
            target.setText(message);
            target.setVisibility(View.VISIBLE);
        }
    }

    public static TextView getMessageView(BindMobile view) {
        return view.messageView;
    }

    public static String getPositiveButtonText(BindMobile view) {
        return view.positiveButtonText;
    }
}
