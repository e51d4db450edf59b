package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * Base of the trading pages laid out as a form or a plain list: the page's requests go out under
 * its instance id, which it gives back when removed. Its lifecycle callbacks
 * are PlainPageLayout's.
 */
public abstract class WeituoPage extends PlainPageLayout implements RequestChannel {

    /** The order forms' controls: the stock's code, name, price and amount. */
    public static final int CTRL_CODE = 2102;
    public static final int CTRL_NAME = 2103;
    public static final int CTRL_PRICE = 2127;
    public static final int CTRL_AMOUNT = 2126;

    /** The length of a full stock code. */
    protected static final int CODE_LENGTH = 6;

    public WeituoPage(Context context) {
        super(context);
    }

    public WeituoPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends a request of this frame and page under the page's instance id. */
    protected void send(int frameId, int pageId, String body) {
        try {
            ServiceFacade.sendPlainRequest(frameId, pageId, InstanceIdPool.acquire(this), body);
        } catch (RequestException e) {
            e.printStackTrace();
            new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_prompt).setMessage(e.getMessage())
                    .setPositiveButton(R.string.button_confirm, null).show();
        }
    }

    /** The body of an order of this code, price and amount under this reqctrl. */
    protected static String orderBody(String code, String price, String amount, int reqctrl) {
        return "ctrlcount=3\r\nctrlid_0=" + CTRL_CODE + "\r\nctrlvalue_0=" + code + "\r\nctrlid_1=" + CTRL_PRICE
                + "\r\nctrlvalue_1=" + price + "\r\nctrlid_2=" + CTRL_AMOUNT + "\r\nctrlvalue_2=" + amount
                + "\r\nreqctrl=" + reqctrl;
    }

    /** The amount as an int, or 0 where it is no number or holds more digits than an int. */
    protected static int parseAmount(String amount) {
        try {
            return Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The price or rate as a number, or 0 where it is none, such as a lone decimal point. */
    protected static double parseNumber(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A prompt dialog of this message; its button does what the listener does. */
    protected void showPrompt(int message, DialogInterface.OnClickListener button) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_prompt).setMessage(message)
                .setPositiveButton(R.string.button_confirm, button).show();
    }

    /** A page that asks for nothing when shown. */
    @Override
    public void request() {
    }

    @Override
    public void onRemove() {
        InstanceIdPool.release(this);
    }
}
