package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.CurrencyConfirmListener;
import unnamed.CurrencyNbhzHandler;
import unnamed.CurrencyQueryListener;
import unnamed.HeadlineData;
import unnamed.ServiceFacade;

/**
 * 多银行 币种内部划转: money of the stock account changed from one currency into another (frame
 * 2904). The page sends the two currencies (ctrl 1021 and 1022: 0 RMB, 1 HK dollar, 2 US dollar,
 * the order of the page's spinners) and the amount (120) on page 20008; the server's question,
 * an alert of page 20009, is confirmed by an empty request of 20009. Page 20007 asks for the
 * money of each currency, shown under the form.
 */
public class DYHCurrencyNBHZ extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2904;
    public static final int QUERY_PAGE_ID = 20007;
    public static final int SUBMIT_PAGE_ID = 20008;
    public static final int CONFIRM_PAGE_ID = 20009;

    /** No change asked. */
    public static final int STATE_IDLE = 0;
    /** A change sent, its question not answered yet. */
    public static final int STATE_ASKED = 1;
    /** The change confirmed. */
    public static final int STATE_CONFIRMED = 2;

    private Spinner fromSpinner;
    private Spinner toSpinner;
    private EditText amountEdit;
    private TextView messageView;
    private Handler handler;
    private int state = STATE_IDLE;

    public DYHCurrencyNBHZ(Context context) {
        super(context);
    }

    public DYHCurrencyNBHZ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fromSpinner = (Spinner) findViewById(R.id.currency_from);
        toSpinner = (Spinner) findViewById(R.id.currency_to);
        amountEdit = (EditText) findViewById(R.id.money);
        messageView = (TextView) findViewById(R.id.tv_hint);
        findViewById(R.id.submit).setOnClickListener(this);
        handler = new CurrencyNbhzHandler(this, null);
    }

    public int getInstanceid() {
        return instanceId;
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, QUERY_PAGE_ID, instanceId, "");
    }

    @Override
    public void onClick(View v) {
        String amount = amountEdit.getText().toString();
        if (fromSpinner.getSelectedItemPosition() == toSpinner.getSelectedItemPosition()) {
            showHint(getResources().getString(R.string.currency_same));
            return;
        }
        if (amount.length() == 0) {
            showHint(getResources().getString(R.string.yzzz_price_null));
            return;
        }
        state = STATE_ASKED;
        ServiceFacade.sendPlainRequest(FRAME_ID, SUBMIT_PAGE_ID, instanceId, "ctrlcount=3\r\nctrlid_0=1021\r\nctrlvalue_0="
                + fromSpinner.getSelectedItemPosition() + "\r\nctrlid_1=1022\r\nctrlvalue_1="
                + toSpinner.getSelectedItemPosition() + "\r\nctrlid_2=120\r\nctrlvalue_2=" + amount
                + "\r\nreqctrl=" + SUBMIT_PAGE_ID);
    }

    /** The money of the currencies (an alert of page 20007) is what 2; any other alert what 1. */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            sendToHandler(handler, ((AlertResponse) item).getPageId() == QUERY_PAGE_ID ? 2 : 1, item);
        }
    }

    /**
     * The question of a change asks to confirm; any other answer is shown, with a button that
     * asks for the money of the currencies again, and ends the change.
     */
    public static void showTextResult(DYHCurrencyNBHZ page, HeadlineData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()).setTitle(data.getTitle())
                .setMessage(data.getContent());
        if (data.getPageId() == CONFIRM_PAGE_ID && page.state == STATE_ASKED) {
            builder.setPositiveButton("确定", new CurrencyConfirmListener(page)).setNegativeButton("取消", null);
        } else {
            page.state = STATE_IDLE;
            if (data.getErrorCode() == 0) {
                page.amountEdit.setText("");
            }
            builder.setPositiveButton("确定", null).setNeutralButton("查询", new CurrencyQueryListener(page));
        }
        builder.create().show();
    }

    public static void showMessage(DYHCurrencyNBHZ page, String text) {
        page.messageView.setText(text);
    }

    public static void setState(DYHCurrencyNBHZ page, int state) {
        page.state = state;
    }

    public static int getInstanceIdOf(DYHCurrencyNBHZ page) {
        return page.instanceId;
    }
}
