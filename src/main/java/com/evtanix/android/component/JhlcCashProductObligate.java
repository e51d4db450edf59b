/*
 * Shows a cash product with the amount it can reserve, and sends a typed amount as a reservation
 * once a dialog confirms it. request() asks for page 20250 under this page's instanceId. receive()
 * stores the two control values in fields and posts a refresh task, which reaches labels and
 * values through the static getters. onClick validates the input, then gives the finished ctrl
 * string to the confirmation's OK listener, so the reservation request is not built from the
 * dialog itself. A zero error code in an AlertResponse both posts its message as text and triggers
 * a fresh info request.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.ProductObligateAlertTask;
import unnamed.ProductObligateCloseListener;
import unnamed.ProductObligateRefreshTask;
import unnamed.ProductObligateSubmitListener;
import unnamed.ProductObligateTextTask;
import unnamed.RequestDispatcher;

/**
 * 现金产品预约取款 (frame 3021): the cash product and the amount that can be reserved (page 20250,
 * a control reply: 36801 the product, 36620 the amount), and a reservation of an amount (page
 * 20251, ctrl 36804) after a confirmation. A reservation done empties the input and is asked for
 * again.
 */
public class JhlcCashProductObligate extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 3021;
    public static final int PAGE_INFO = 20250;
    public static final int PAGE_RESERVE = 20251;

    private TextView firstLabel;
    private TextView secondLabel;
    /**
     * Null until the first control reply and whenever the reply lacks the control; refreshField
     * shows null as "--".
     */
    private String firstValue;
    private String secondValue;
    private EditText inputView;
    private TextView textView;

    public JhlcCashProductObligate(Context context) {
        super(context);
    }

    public JhlcCashProductObligate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstLabel = (TextView) findViewById(R.id.jhlc_value_0);
        secondLabel = (TextView) findViewById(R.id.jhlc_value_1);
        inputView = (EditText) findViewById(R.id.jhlc_amount);
        textView = (TextView) findViewById(R.id.jhlc_result);
        findViewById(R.id.jhlc_submit).setOnClickListener(this);
    }

    @Override
    public void request() {
        // The info request carries no controls, so its parameter string is empty.
        RequestDispatcher.request(FRAME_ID, PAGE_INFO, instanceId, "");
    }

    @Override
    public void onClick(View v) {
        // Trimming makes an input of only spaces count as empty; the text is not parsed, so any
        // non-blank input goes on as typed.
        String amount = inputView.getText().toString().trim();
        if (amount.length() == 0) {
            // done is false here, unlike a server answer with error code 0.
            post(new ProductObligateAlertTask(this, "请输入预约金额！", false));
            return;
        }
        // The ctrl string is fixed now and carried by the OK listener, e.g. an input of 500 gives
        // ctrlcount=1, ctrlid_0=36804, ctrlvalue_0=500 joined by CRLF.
        new AlertDialog.Builder(getContext()).setTitle("预约确认").setMessage("预约取款金额：" + amount + "元，确定预约吗？")
                .setPositiveButton("确定", new ProductObligateSubmitListener(this,
                        "ctrlcount=1\r\nctrlid_0=36804\r\nctrlvalue_0=" + amount))
                .setNegativeButton("取消", new ProductObligateCloseListener(this)).show();
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof ControlDataEvent) {
            ControlDataEvent data = (ControlDataEvent) item;
            firstValue = data.getCtrlValue(36801);
            secondValue = data.getCtrlValue(36620);
            post(new ProductObligateRefreshTask(this));
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            // Error code 0 is the only success; any other code shows its message and leaves the
            // input and figures untouched here.
            boolean done = alert.getErrorCode() == 0;
            post(new ProductObligateAlertTask(this, alert.getMessage(), done));
            if (done) {
                post(new ProductObligateTextTask(this, alert.getMessage()));
                // Asks for page 20250 again so the figures are fetched anew after the reservation.
                request();
            }
        }
    }

    /**
     * A reply missing either control still replaces the label's text, with "--".
     */
    public static void refreshField(JhlcCashProductObligate page, TextView view, String value) {
        view.setText(value != null ? value : "--");
    }

    public static TextView getFirstLabel(JhlcCashProductObligate page) {
        return page.firstLabel;
    }

    public static String getFirstValue(JhlcCashProductObligate page) {
        return page.firstValue;
    }

    public static TextView getSecondLabel(JhlcCashProductObligate page) {
        return page.secondLabel;
    }

    public static String getSecondValue(JhlcCashProductObligate page) {
        return page.secondValue;
    }

    public static EditText getInputView(JhlcCashProductObligate page) {
        return page.inputView;
    }

    public static TextView getTextView(JhlcCashProductObligate page) {
        return page.textView;
    }

    /**
     * With getFuncType and getMarketId this gives the frame, reservation page and instance id of
     * this page's reservation; only the instance id depends on the page.
     */
    public static int getFuncId(JhlcCashProductObligate page) {
        return FRAME_ID;
    }

    public static int getFuncType(JhlcCashProductObligate page) {
        return PAGE_RESERVE;
    }

    public static int getMarketId(JhlcCashProductObligate page) {
        return page.instanceId;
    }
}
