/*
 * Asks the info page for the current limit and its used and remaining amounts, and sends a new
 * limit typed by the user to the set page, both under this page's instanceId. Replies reach
 * receive: a table goes to the CashLimitSetHandler as message 3, and an alert is shown through the
 * handler. A successful alert (code 0) clears the input and asks the info page again.
 * handleDataMessage fills the three views with the first row's values of the field ids from
 * CashLimitFieldIds.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.CashLimitCallback;
import unnamed.CashLimitFieldIds;
import unnamed.CashLimitSetHandler;
import unnamed.DataMessage;
import unnamed.RequestDispatcher;

/**
 * 现金产品额度设置 (frame 3023): the cash product's limit, the part of it used and what is left
 * (page 20225, a table read through the ids of CashLimitFieldIds), and a new limit (page 20226,
 * ctrl 36806). A limit set is asked for again.
 */
public class JhlcCashLimitSet extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 3023;
    public static final int PAGE_INFO = 20225;
    public static final int PAGE_SET = 20226;

    private final Handler handler = new CashLimitSetHandler(this);
    /**
     * Built with a null callback; only its three field-id getters are used here.
     */
    private final CashLimitFieldIds fieldIds = new CashLimitFieldIds(this, (CashLimitCallback) null);
    private TextView limitView;
    private TextView usedView;
    private TextView availableView;
    private EditText inputView;

    public JhlcCashLimitSet(Context context) {
        super(context);
    }

    public JhlcCashLimitSet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        limitView = (TextView) findViewById(R.id.jhlc_limit_value);
        usedView = (TextView) findViewById(R.id.jhlc_limit_used);
        availableView = (TextView) findViewById(R.id.jhlc_limit_available);
        inputView = (EditText) findViewById(R.id.jhlc_limit_input);
        findViewById(R.id.jhlc_limit_submit).setOnClickListener(this);
    }

    @Override
    public void request() {
        RequestDispatcher.request(FRAME_ID, PAGE_INFO, instanceId, "");
    }

    @Override
    public void onClick(View v) {
        String limit = inputView.getText().toString().trim();
        // The input is trimmed first; an empty limit only shows an alert and sends nothing.
        if (limit.length() == 0) {
            showAlert("请输入额度！");
            return;
        }
        // Fields are separated by CRLF; for example, input 5000 gives
        // "ctrlcount=1\r\nctrlid_0=36806\r\nctrlvalue_0=5000".
        RequestDispatcher.request(FRAME_ID, PAGE_SET, instanceId,
                "ctrlcount=1\r\nctrlid_0=36806\r\nctrlvalue_0=" + limit);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            handler.sendMessage(handler.obtainMessage(3, item));
        } else if (item instanceof AlertResponse) {
            final AlertResponse alert = (AlertResponse) item;
            // The dialog and the input change go through handler.post, so they run on the
            // handler's thread.
            handler.post(new Runnable() {
                public void run() {
                    showAlert(alert.getMessage());
                    if (alert.getErrorCode() == 0) {
                        inputView.setText("");
                    }
                }
            });
            // The new request is sent from receive itself, not from the posted task, so it can go
            // out before the alert shows.
            if (alert.getErrorCode() == 0) {
                request();
            }
        }
    }

    private void showAlert(String message) {
        new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(message).setPositiveButton("确定", null).show();
    }

    /** The first row's value of a field id "D_nnnn", "--" when the reply has none. */
    private static String value(DataMessage data, String fieldId) {
        // The digits after the 2-character prefix are the data id, so "D_1234" reads column 1234.
        // With no rows, no column, or an empty or null first cell, the result is "--". Text after
        // the prefix that is not a number throws NumberFormatException.
        String[] column = data.getRowCount() > 0 ? data.getData(Integer.parseInt(fieldId.substring(2))) : null;
        return column != null && column.length > 0 && column[0] != null ? column[0] : "--";
    }

    public static void handleDataMessage(JhlcCashLimitSet page, DataMessage data) {
        page.limitView.setText(value(data, page.fieldIds.getLimitFieldId()));
        page.usedView.setText(value(data, page.fieldIds.getUsedFieldId()));
        page.availableView.setText(value(data, page.fieldIds.getAvailableFieldId()));
    }
}
