package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.HeadlineData;
import unnamed.ResultPayload;
import unnamed.ServiceFacade;

/**
 * Base of the in-exchange fund order forms (CNJJjjsg, CNJJjjsh, frame 2633): an order is the
 * fund's code (ctrl 2102) and an amount (ctrl 2126); the server's text is shown for confirming,
 * then its answer to the confirmed order. A subclass makes its confirm dialog and shows that answer.
 */
public abstract class CNJJOrderForm extends FundLayoutPage implements View.OnClickListener {

    public static final int FRAME_ID = 2633;
    public static final int CTRL_CODE = 2102;
    public static final int CTRL_NAME = 2103;
    public static final int CTRL_PRICE = 2127;
    public static final int CTRL_AMOUNT = 2126;
    public static final int CTRL_AVAILABLE = 2153;

    private boolean confirming;

    public CNJJOrderForm(Context context) {
        super(context);
    }

    public CNJJOrderForm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The task that shows the server's text for confirming. */
    protected abstract Runnable createConfirmDialog(String title, String content);

    /** Shows the server's answer to the confirmed order. */
    protected abstract void showOrderDone(HeadlineData text);

    /**
     * Sends the order to pageId once a fund is looked up (a six-digit code whose name is shown) and
     * an amount given; otherwise shows what is missing.
     */
    protected void sendOrder(int pageId, String code, CharSequence name, String amount, String noAmountMessage) {
        if (code.length() != 6 || name.length() == 0) {
            showMessage("请输入基金代码");
        } else if (amount.length() == 0) {
            showMessage(noAmountMessage);
        } else {
            confirming = true;
            ServiceFacade.sendPlainRequest(FRAME_ID, pageId, getInstanceId(this), "ctrlcount=2\nctrlid_0="
                    + CTRL_CODE + "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_AMOUNT + "\nctrlvalue_1=" + amount);
        }
    }

    /** The fund's name, net value and available amount of a control reply; a value not in it stays. */
    protected static void showFundValues(ResultPayload result, TextView name, TextView price, TextView available) {
        if (result.getValue(CTRL_NAME) != null) {
            name.setText(result.getValue(CTRL_NAME));
        }
        if (result.getValue(CTRL_PRICE) != null) {
            price.setText(result.getValue(CTRL_PRICE));
        }
        if (result.getValue(CTRL_AVAILABLE) != null) {
            available.setText(result.getValue(CTRL_AVAILABLE));
        }
    }

    protected void showMessage(String message) {
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    /** The server's answer under its title, with ok on its OK button. */
    protected void showResult(HeadlineData text, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(getContext()).setTitle(text.getTitle()).setMessage(text.getContent())
                .setPositiveButton("确定", ok).show();
    }

    /**
     * A text answers the order (shown for confirming) or the confirmed order (showOrderDone); a
     * refusal (an error code) is only shown.
     */
    protected void receiveText(final HeadlineData text) {
        boolean toConfirm = confirming;
        confirming = false;
        if (text.getErrorCode() != 0) {
            post(new Runnable() {
                public void run() {
                    showMessage(text.getContent());
                }
            });
        } else if (toConfirm) {
            post(createConfirmDialog(text.getTitle(), text.getContent()));
        } else {
            showOrderDone(text);
        }
    }
}
