package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.KeyboardHideTouchListener;
import unnamed.RuntimeParam;
import unnamed.TransactionDismissListener;
import unnamed.TransactionDismissNotifyListener;
import unnamed.TransactionDismissReportListener;
import unnamed.TransactionEmptyClickListener;
import unnamed.TransactionFocusClickListener;
import unnamed.TransactionInputWatcher;
import unnamed.TransactionMessageHandler;
import unnamed.TransactionPriceWatcher;
import unnamed.TransactionStateHolder;

/**
 * 买入 / 卖出: a limit order of one stock. The layout's tag is the page's frame id, 2682 (buy)
 * or 2604 (sell). A full stock code asks the stock's name, price and the amount that can be
 * bought or sold; the list holds the account's holdings (a click picks that stock). The order
 * is checked (code, price, amount), confirmed in a dialog and sent; the server's answer is
 * shown as an alert.
 */
public class Transaction extends WeituoPage implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int FRAME_BUY = 2682;
    public static final int FRAME_SELL = 2604;
    public static final int PAGE_STOCK_INFO = 1804;
    public static final int PAGE_ORDER = 1805;
    public static final int PAGE_HOLDINGS = 1812;

    /** The amount that can be bought (buy page) or sold (sell page). */
    public static final int CTRL_MAX_AMOUNT = 2153;
    /** Holdings columns: code, name, amount, amount that can be sold. */
    public static final int[] HOLDING_COLUMNS = {2102, 2103, 2117, 2121};

    /** The frame id of the trading page shown last. */
    private static int shownFrameId = FRAME_BUY;

    private int frameId = FRAME_BUY;
    private EditText stockCodeEditText;
    private TextView stockCodeLabel;
    private EditText priceEditText;
    private EditText amountEditText;
    private TextView stateView;
    private ListView listView;
    private ArrayAdapter<String> listAdapter;
    private String[] holdingCodes = new String[0];
    private TransactionMessageHandler handler;
    private String stockCode;
    private int maxAmount = -1;
    private String textBeforeChange;

    public Transaction(Context context) {
        super(context);
    }

    public Transaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getTag() != null) {
            this.frameId = Integer.parseInt(getTag().toString());
        }
        this.handler = new TransactionMessageHandler(this);
        this.stockCodeLabel = (TextView) findViewById(R.id.transaction_stock_name);
        this.stockCodeEditText = (EditText) findViewById(R.id.transaction_code);
        this.stockCodeEditText.addTextChangedListener(new CodeWatcher());
        this.priceEditText = (EditText) findViewById(R.id.transaction_price);
        this.priceEditText.addTextChangedListener(new TransactionPriceWatcher(this));
        this.amountEditText = (EditText) findViewById(R.id.transaction_amount);
        this.amountEditText.addTextChangedListener(new TransactionInputWatcher(this));
        this.stateView = (TextView) findViewById(R.id.transaction_state);
        ((Button) findViewById(R.id.transaction_submit)).setOnClickListener(this);
        this.listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
        this.listView = (ListView) findViewById(R.id.transaction_list);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnTouchListener(new KeyboardHideTouchListener(this));
    }

    /** A full code typed in the code field asks that stock; a shorter one drops the last. */
    private class CodeWatcher extends AfterTextWatcher {
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            if (code.length() == CODE_LENGTH && !code.equals(stockCode)) {
                handler.obtainMessage(8, code).sendToTarget();
            } else if (code.length() < CODE_LENGTH && stockCode != null) {
                resetStatus(Transaction.this);
                clear(false);
            }
        }
    }

    /** The frame id of the trading page shown last. */
    public static int getFrameId() {
        return shownFrameId;
    }

    /** The page id its data (the holdings) is asked on. */
    public static int getPageId() {
        return PAGE_HOLDINGS;
    }

    public static EditText getPriceEditText(Transaction t) {
        return t.priceEditText;
    }

    public static EditText getAmountEditText(Transaction t) {
        return t.amountEditText;
    }

    public static EditText getStockCodeEditText(Transaction t) {
        return t.stockCodeEditText;
    }

    public static TextView getStockCodeLabel(Transaction t) {
        return t.stockCodeLabel;
    }

    public static Resources getResourceProvider(Transaction t) {
        return t.getResources();
    }

    public static ArrayAdapter<String> getListAdapter(Transaction t) {
        return t.listAdapter;
    }

    public static void setTextBeforeChange(Transaction t, String text) {
        t.textBeforeChange = text;
    }

    /** Decimals a price of this code may have: 3 for funds (codes starting with 1 or 5), else 2. */
    public static int getPriceDecimals(Transaction t, String code) {
        return code.startsWith("1") || code.startsWith("5") ? 3 : 2;
    }

    /** Takes this stock and asks its name, price and the amount that can be traded. */
    public static void setStockCode(Transaction t, String code) {
        t.stockCode = code;
        if (!code.equals(t.stockCodeEditText.getText().toString())) {
            t.stockCodeEditText.setText(code);
        }
        t.send(t.frameId, PAGE_STOCK_INFO, "ctrlcount=1\r\nctrlid_0=" + CTRL_CODE + "\r\nctrlvalue_0=" + code + "\r\nreqctrl="
                + PAGE_STOCK_INFO);
    }

    /** Forgets the stock: its name and the amount that can be traded. */
    public static void resetStatus(Transaction t) {
        t.stockCode = null;
        t.maxAmount = -1;
        t.stockCodeLabel.setText("");
        t.stateView.setText("");
    }

    /** Clears price and amount, and the code too when all is set. */
    public void clear(boolean all) {
        if (all) {
            this.stockCodeEditText.setText("");
        }
        this.priceEditText.setText("");
        this.amountEditText.setText("");
    }

    public static void onControlData(Transaction t, ControlDataEvent event) {
        String name = event.getContent(CTRL_NAME);
        if (name == null) {
            return;
        }
        t.stockCodeLabel.setText(name);
        String price = event.getContent(CTRL_PRICE);
        if (price != null && t.priceEditText.getText().length() == 0) {
            t.priceEditText.setText(price);
        }
        String max = event.getContent(CTRL_MAX_AMOUNT);
        if (max != null) {
            TransactionStateHolder state = new TransactionStateHolder(t);
            TransactionStateHolder.setState(state, Integer.parseInt(max.trim()));
            TransactionStateHolder.setLabel(state, t.getResources().getString(
                    t.frameId == FRAME_SELL ? R.string.transaction_can_sell : R.string.transaction_can_buy));
            t.handler.obtainMessage(4, state).sendToTarget();
        }
    }

    public static void onStateChanged(Transaction t, TransactionStateHolder state) {
        t.maxAmount = TransactionStateHolder.getState(state);
        t.stateView.setText(TransactionStateHolder.getLabel(state) + t.maxAmount);
    }

    public static void onDataMessage(Transaction t, DataMessage data) {
        int rows = Math.max(0, data.getRowCount());
        String[][] columns = new String[HOLDING_COLUMNS.length][];
        for (int c = 0; c < HOLDING_COLUMNS.length; c++) {
            columns[c] = data.getData(HOLDING_COLUMNS[c]);
        }
        t.holdingCodes = new String[rows];
        t.listAdapter.clear();
        for (int r = 0; r < rows; r++) {
            t.holdingCodes[r] = columns[0] != null ? columns[0][r] : "";
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < HOLDING_COLUMNS.length; c++) {
                row.append(c == 0 ? "" : "  ").append(columns[c] != null ? columns[c][r] : "");
            }
            t.listAdapter.add(row.toString());
        }
    }

    /**
     * The server's answer. An accepted order (error code 0) clears the form and asks the
     * holdings again.
     */
    public static void onAlertResponse(Transaction t, AlertResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(t.getContext());
        builder.setTitle(response.getTitle());
        builder.setMessage(response.getMessage());
        builder.setPositiveButton(R.string.button_confirm, null);
        AlertDialog dialog = builder.create();
        if (response.getPageId() == PAGE_ORDER) {
            dialog.setOnDismissListener(t.frameId == FRAME_SELL ? new TransactionDismissNotifyListener(t)
                    : new TransactionDismissReportListener(t));
            if (response.getErrorCode() == 0) {
                resetStatus(t);
                t.clear(true);
                t.request();
            }
        } else {
            dialog.setOnDismissListener(new TransactionDismissListener(t));
        }
        dialog.show();
    }

    /** A dialog telling what is missing; its button moves the focus to that field (1 price, 2 amount). */
    private void showMissing(int message, int field) {
        showPrompt(message, new TransactionFocusClickListener(this, field));
    }

    @Override
    public void onClick(View v) {
        final String code = this.stockCodeEditText.getText().toString();
        final String price = this.priceEditText.getText().toString().trim();
        final String amount = this.amountEditText.getText().toString().trim();
        if (code.length() != CODE_LENGTH) {
            Toast.makeText(getContext(), R.string.transaction_code_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        if (price.length() == 0 || Double.parseDouble(price) <= 0) {
            showMissing(R.string.transaction_price_missing, 1);
            return;
        }
        if (amount.length() == 0 || parseAmount(amount) <= 0) {
            showMissing(R.string.transaction_amount_missing, 2);
            return;
        }
        if (this.maxAmount >= 0 && parseAmount(amount) > this.maxAmount) {
            showMissing(R.string.transaction_amount_too_big, 2);
            return;
        }
        boolean sell = this.frameId == FRAME_SELL;
        new AlertDialog.Builder(getContext())
                .setTitle(sell ? R.string.transaction_sell_confirm : R.string.transaction_buy_confirm)
                .setMessage(getResources().getString(R.string.transaction_confirm_message, code,
                        this.stockCodeLabel.getText(), price, amount))
                .setPositiveButton(R.string.button_confirm, orderConfirmListener())
                .setNegativeButton(R.string.button_cancel, new TransactionEmptyClickListener(this)).show();
    }

    /** The confirm button of the order dialog: it places the order. */
    protected android.content.DialogInterface.OnClickListener orderConfirmListener() {
        return new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                sendOrder(Transaction.this);
            }
        };
    }

    /** Places the order of the code, price and amount in the form. */
    public static void sendOrder(Transaction t) {
        t.send(t.frameId, PAGE_ORDER, orderBody(t.stockCodeEditText.getText().toString(),
                t.priceEditText.getText().toString().trim(), t.amountEditText.getText().toString().trim(), PAGE_ORDER));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.handler.obtainMessage(3, this.holdingCodes[position]).sendToTarget();
    }

    /** Asks the account's holdings. */
    @Override
    public void request() {
        send(this.frameId, PAGE_HOLDINGS, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            this.handler.obtainMessage(7, item).sendToTarget();
        } else if (item instanceof ControlDataEvent) {
            this.handler.obtainMessage(1, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            this.handler.obtainMessage(2, item).sendToTarget();
        }
    }

    @Override
    public void onForeground() {
        shownFrameId = this.frameId;
    }

    /** A stock handed over by the page that opened this one (PageParam) is taken at once. */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValue() instanceof Credentials
                && ((Credentials) param.getValue()).stockCode != null) {
            this.handler.obtainMessage(6, ((Credentials) param.getValue()).stockCode).sendToTarget();
        }
    }
}
