/*
 * Typing a six-character code stores it and sends message 7 to RzrqZjhkHandler; submit sends the
 * code and amount, and requestPending blocks a second submit until a control reply or an alert is
 * handled. Replies become handler messages 2 (control) and 3 (alert). An alert with error code 0
 * while a code is held sends message 6, and handleRefresh then sends 8 and 5 with the code.
 * request is empty, so the page sends nothing when the frame asks it to.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.RzrqZjhkHandler;
import unnamed.ServiceFacade;

/**
 * 直接还款 (frame 2669): a stock bought on credit, typed as its six-digit code, is looked up on the
 * trade frame (2604/1968, ctrl 2102: 2103 its name, 2121 the credit cash, 2124 what is owed), and
 * an amount of it is repaid from the cash (2604/1969, ctrl 2126). A repayment done clears the form
 * and looks the stock up again.
 */
public class RzrqZjhk extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2669;

    /**
     * The handler holds this page and gets each reply and code change.
     */
    private final RzrqZjhkHandler handler = new RzrqZjhkHandler(this);
    private View normalModeView;
    private View directModeView;
    private View directModeExtraView;
    private TextView modeTitleView;
    private EditText stockCodeView;
    private TextView stockNameView;
    private TextView availableView;
    private EditText amountView;
    private TextView repayAmountView;
    /**
     * pendingStockName, codeFilled and clearOnQuery are written and read only through the static
     * accessors.
     */
    private String pendingStockName;
    private String code;
    private boolean requestPending;
    private boolean codeFilled;
    private boolean clearOnQuery = true;

    public RzrqZjhk(Context context) {
        super(context);
    }

    public RzrqZjhk(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        normalModeView = findViewById(R.id.zjhk_normal);
        directModeView = findViewById(R.id.zjhk_direct);
        directModeExtraView = findViewById(R.id.zjhk_direct_extra);
        modeTitleView = (TextView) findViewById(R.id.zjhk_title);
        stockCodeView = (EditText) findViewById(R.id.zjhk_code);
        stockNameView = (TextView) findViewById(R.id.zjhk_name);
        availableView = (TextView) findViewById(R.id.zjhk_available);
        amountView = (EditText) findViewById(R.id.zjhk_amount);
        repayAmountView = (TextView) findViewById(R.id.zjhk_repay);
        findViewById(R.id.zjhk_submit).setOnClickListener(this);
        stockCodeView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Only the length is checked; any other length sets code to null, so submit is
                // refused until there are six characters again.
                if (s.length() == 6) {
                    code = s.toString();
                    handler.obtainMessage(7, code).sendToTarget();
                } else {
                    code = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps while a request is out are ignored; only handled replies clear the flag.
        if (requestPending) {
            return;
        }
        String amount = amountView.getText().toString().trim();
        // A null code means the field does not hold six characters.
        if (code == null || amount.length() == 0) {
            showAlert("请输入证券代码和还款金额！");
            return;
        }
        // Set before sending, so a fast second tap is dropped.
        requestPending = true;
        // Two controls: 2102 the code and 2126 the trimmed amount.
        ServiceFacade.sendPlainRequest(2604, 1969, instanceId, "reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0="
                + code + "\nctrlid_1=2126\nctrlvalue_1=" + amount);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof ControlDataEvent) {
            handler.obtainMessage(2, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            handler.obtainMessage(3, item).sendToTarget();
        }
    }

    private void showAlert(String message) {
        // The button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(message).setPositiveButton("确定", null).show();
    }

    public static void handleControlData(RzrqZjhk page, ControlDataEvent data) {
        // Any control reply clears the pending flag, the code look-up's included.
        page.requestPending = false;
        page.stockNameView.setText(data.getCtrlValue(2103));
        page.availableView.setText(data.getCtrlValue(2121));
        page.repayAmountView.setText(data.getCtrlValue(2124));
    }

    public static void handleAlert(RzrqZjhk page, AlertResponse alert) {
        page.requestPending = false;
        page.showAlert(alert.getMessage());
        // code is read when the alert is handled, so a code changed to other than six characters
        // meanwhile gets no refresh.
        if (alert.getErrorCode() == 0 && page.code != null) {
            page.handler.sendEmptyMessage(6);
        }
    }

    /** Looks the stock of the last query up again after the form is cleared. */
    public static void handleRefresh(RzrqZjhk page) {
        // The code is read before either message is sent; the handler takes 8 before 5 as they are
        // queued.
        String code = page.code;
        page.handler.sendEmptyMessage(8);
        page.handler.obtainMessage(5, code).sendToTarget();
    }

    /** Empties the figures of the last look-up. */
    public static void clearTable(RzrqZjhk page) {
        // The name and the typed amount are left as they are.
        page.availableView.setText("");
        page.repayAmountView.setText("");
    }

    public static View getNormalModeView(RzrqZjhk page) {
        return page.normalModeView;
    }

    public static View getDirectModeView(RzrqZjhk page) {
        return page.directModeView;
    }

    public static View getDirectModeExtraView(RzrqZjhk page) {
        return page.directModeExtraView;
    }

    public static TextView getModeTitleView(RzrqZjhk page) {
        return page.modeTitleView;
    }

    public static EditText getStockCodeView(RzrqZjhk page) {
        return page.stockCodeView;
    }

    public static TextView getStockNameView(RzrqZjhk page) {
        return page.stockNameView;
    }

    public static TextView getAvailableView(RzrqZjhk page) {
        return page.availableView;
    }

    public static EditText getAmountView(RzrqZjhk page) {
        return page.amountView;
    }

    public static TextView getRepayAmountView(RzrqZjhk page) {
        return page.repayAmountView;
    }

    public static String getPendingStockName(RzrqZjhk page) {
        return page.pendingStockName;
    }

    public static void setPendingStockName(RzrqZjhk page, String name) {
        page.pendingStockName = name;
    }

    public static void setRequestPending(RzrqZjhk page, boolean pending) {
        page.requestPending = pending;
    }

    public static void setCodeFilled(RzrqZjhk page, boolean filled) {
        page.codeFilled = filled;
    }

    public static boolean isClearOnQuery(RzrqZjhk page) {
        return page.clearOnQuery;
    }

    public static int getInstanceId(RzrqZjhk page) {
        return page.instanceId;
    }
}
