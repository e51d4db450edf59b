/*
 * Server replies reach receive, which only wraps each one in a message for TransactionHandler;
 * view work then runs through the static helpers, which take the page as an argument and so open
 * its private fields to code outside the class. The form keeps two ids from the pool: instanceId
 * for the code look-up and the submit, queryInstanceId for the list. tradeType starts at 1 and
 * changes only in parseRuntimeParam, so the frame's param has to arrive before request for the 转出
 * list and pages to be used. The list's rows and columns are replaced whole on each list reply.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.ProductAdapter;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TransactionAlertTask;
import unnamed.TransactionConfirmTask;
import unnamed.TransactionHandler;
import unnamed.TransactionHeaderTask;
import unnamed.TransactionHideKeyboardTask;
import unnamed.TransactionListAdapter;
import unnamed.TransactionTextWatcher;

/**
 * 担保品划转 (collateral transfer): stocks move from the normal account into the credit account
 * (转入, frame 2661, trade type 1) or back (转出, frame 2662, trade type 2); the frame comes with
 * runtime param 5. The requests go to the trade frame 2604: a six-digit code asks for the stock
 * (page 1959 or 1961, a control reply: 2103 name, 2121 the amount that can move, 2106 the account
 * it moves from, 2108 a remark); submit hands the amount (ctrl 2126) to the transfer page (1960 or
 * 1962), whose answer (message 3016) is confirmed in a dialog that sends the transfer. The list
 * shows the stocks that can move: 20110 (or 2019 with wt_rzrq_dbpzr_table) for 转入, 2010 for 转出.
 */
public class RzrqDbpTransaction extends WeituoTablePage implements View.OnClickListener {

    public static final int FRAME_IN = 2661;
    public static final int FRAME_OUT = 2662;
    public static final int MESSAGE_CONFIRM = 3016;

    /**
     * Runs every reply and event on the handler's thread, so the views are only touched there or
     * through post.
     */
    private final Handler transactionHandler = new TransactionHandler(this);
    /**
     * 1 for 转入, 2 for 转出; parseRuntimeParam is its only writer.
     */
    private int tradeType = 1;
    /**
     * Stays -1 if allocation throws, and the list request then goes out with -1.
     */
    private int queryInstanceId = -1;
    private boolean requestEnabled = true;
    /**
     * Row count and column ids of the last list reply; getHeaderIds and getColumns both return the
     * same array.
     */
    private int rows;
    private int[] columns;
    private EditText codeInput;
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView availableView;
    private EditText amountView;
    private TextView accountView;
    private TextView remarkView;
    private TextView titleView;

    public RzrqDbpTransaction(Context context) {
        super(context);
    }

    public RzrqDbpTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.dbp_title);
        codeInput = (EditText) findViewById(R.id.dbp_code);
        codeInput.addTextChangedListener(new TransactionTextWatcher(this));
        stockNameView = (TextView) findViewById(R.id.dbp_name);
        stockCodeView = (TextView) findViewById(R.id.dbp_code_view);
        availableView = (TextView) findViewById(R.id.dbp_available);
        amountView = (EditText) findViewById(R.id.dbp_amount);
        accountView = (TextView) findViewById(R.id.dbp_account);
        remarkView = (TextView) findViewById(R.id.dbp_remark);
        findViewById(R.id.dbp_submit).setOnClickListener(this);
        // The header reports to the inherited handler, not to transactionHandler, and cannot sort
        // the list.
        header = (DragableListViewItemExt) findViewById(R.id.dbp_list_header);
        header.setSortable(false);
        header.setMhandler(handler);
        listview = (ColumnDragableListView) findViewById(R.id.dbp_list);
        // The adapter has no rows until handleDataMessage gives it a model.
        simpleListAdapter = new ProductAdapter(this);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        // If the first allocation throws, the second is skipped and both ids keep their earlier
        // values.
        try {
            instanceId = InstanceIdPool.allocateId(this);
            queryInstanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /** The stocks that can move. */
    @Override
    public void request() {
        int page;
        // Example: tradeType 1 with the setting at 3 gives 2019; an unset setting reads as 0 and
        // gives 20110.
        if (tradeType == 2) {
            page = 2010;
        } else if (ServiceFacade.getSettings().getInt("wt_rzrq_dbpzr_table", 0) == 0) {
            page = 20110;
        } else {
            page = 2019;
        }
        // The list request carries no body; the page is the only choice.
        ServiceFacade.sendPlainRequest(2604, page, queryInstanceId, "");
    }

    /** A tapped row's stock becomes the one to move (message 4 with its code). */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as the row index with no header offset, and column 0 of that row is
        // sent; model is the one handleDataMessage last stored.
        transactionHandler.obtainMessage(4, model.getValues()[position][0]).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        String amount = amountView.getText().toString().trim();
        // Checks the code shown from a finished look-up, not the typed text, so submit needs a
        // look-up reply first.
        if (stockCodeView.getText().length() == 0) {
            post(new TransactionAlertTask(this, "提示", "请输入证券代码！", 0));
        } else if (amount.length() == 0) {
            post(new TransactionAlertTask(this, "提示", "请输入划转数量！", 0));
        } else {
            // The keyboard is hidden through a posted task before the request goes out.
            hideSoftKeyboard(this, amountView);
            // The trimmed amount is sent as typed with no number check here; the page comes from
            // getSubmitPage, so 转出 goes to 1962 and 转入 to 1960.
            ServiceFacade.sendPlainRequest(2604, getSubmitPage(), instanceId,
                    "reqtype=262144\nctrlcount=1\nctrlid_0=2126\nctrlvalue_0=" + amount);
        }
    }

    private int getSubmitPage() {
        // Used both for the submit and for the confirm task, so a confirmation goes to the same
        // page that got the amount.
        return tradeType == 2 ? 1962 : 1960;
    }

    @Override
    public void receive(CachedItem item) {
        // Message codes: 7 list data, 1 control reply, 2 alert; any other reply type is dropped.
        if (item instanceof DataMessage) {
            transactionHandler.obtainMessage(7, item).sendToTarget();
        } else if (item instanceof ControlDataEvent) {
            transactionHandler.obtainMessage(1, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            transactionHandler.obtainMessage(2, item).sendToTarget();
        }
    }

    /** The stock asked for by its code. */
    public static void handleControlData(RzrqDbpTransaction page, ControlDataEvent data) {
        // Copies the input as it reads when the reply is handled, so an edit made after the
        // look-up shows here.
        page.stockCodeView.setText(page.codeInput.getText().toString());
        page.stockNameView.setText(data.getCtrlValue(2103));
        page.availableView.setText(data.getCtrlValue(2121));
        // The account keeps its last text when the reply has no 2106, while a missing remark
        // clears that view.
        if (data.getCtrlValue(2106) != null) {
            page.accountView.setText(data.getCtrlValue(2106));
        }
        page.remarkView.setText(data.getCtrlValue(2108) != null ? data.getCtrlValue(2108) : "");
    }

    /** A transfer to confirm (message 3016), or the server's word on one. */
    public static void handleResponse(RzrqDbpTransaction page, AlertResponse alert) {
        // A reply with no title gets "提示".
        String title = alert.getTitle() != null ? alert.getTitle() : "提示";
        // Only message 3016 opens the confirm dialog, carrying the submit page; any other id
        // becomes a plain alert that gets the id.
        if (alert.getMessageId() == MESSAGE_CONFIRM) {
            page.post(new TransactionConfirmTask(page, title, alert.getMessage(), page.getSubmitPage()));
        } else {
            page.post(new TransactionAlertTask(page, title, alert.getMessage(), alert.getMessageId()));
        }
    }

    /** The list of stocks that can move. */
    public static void handleDataMessage(RzrqDbpTransaction page, DataMessage data) {
        int[] ids = data.getColumnIds();
        // A reply without column ids leaves rows, columns and the model as they were.
        if (ids == null) {
            return;
        }
        page.rows = data.getRowCount();
        page.columns = ids;
        String[][] values = new String[page.rows][ids.length];
        int[][] colors = new int[page.rows][ids.length];
        // Each column is read by its id; a column with no data leaves null in every row, and
        // missing colors give 0. Example: 3 rows, ids {a, b}, b with no data gives values[0..2][1]
        // null and colors 0.
        for (int column = 0; column < ids.length; column++) {
            String[] cells = data.getData(ids[column]);
            int[] cellColors = data.getDataColors(ids[column]);
            for (int row = 0; cells != null && row < page.rows; row++) {
                values[row][column] = cells[row];
                colors[row][column] = cellColors != null ? cellColors[row] : 0;
            }
        }
        // A new model per reply goes both to the adapter and to page.model, so onItemClick indexes
        // the rows shown.
        TransactionListAdapter model = new TransactionListAdapter(page);
        model.values = values;
        model.colors = colors;
        page.simpleListAdapter.setModel(model);
        page.model = model;
        // The header texts are applied in a posted task.
        page.post(new TransactionHeaderTask(page, model, data.getHeaders()));
    }

    /** The texts of the trade type. */
    public static void updateView(RzrqDbpTransaction page) {
        page.titleView.setText(page.tradeType == 2 ? "担保品转出" : "担保品转入");
    }

    /** Empties the form. */
    public static void resetView(RzrqDbpTransaction page) {
        // Sends message 4 with no object, the code a tapped row sends with its code.
        page.transactionHandler.sendEmptyMessage(4);
    }

    public static void hideSoftKeyboard(RzrqDbpTransaction page, View view) {
        // A null view falls back to the code input.
        page.post(new TransactionHideKeyboardTask(page, view != null ? view : page.codeInput));
    }

    public static EditText getCodeInput(RzrqDbpTransaction page) {
        return page.codeInput;
    }

    public static void setRequestEnabled(RzrqDbpTransaction page, boolean enabled) {
        page.requestEnabled = enabled;
    }

    public static boolean isRequestEnabled(RzrqDbpTransaction page) {
        return page.requestEnabled;
    }

    public static int getTradeType(RzrqDbpTransaction page) {
        return page.tradeType;
    }

    public static int getInstanceId(RzrqDbpTransaction page) {
        return page.instanceId;
    }

    public static int getQueryInstanceId(RzrqDbpTransaction page) {
        return page.queryInstanceId;
    }

    public static int[] getHeaderIds(RzrqDbpTransaction page) {
        return page.columns;
    }

    public static int getRows(RzrqDbpTransaction page) {
        return page.rows;
    }

    public static int[] getColumns(RzrqDbpTransaction page) {
        return page.columns;
    }

    public static TextView getStockNameView(RzrqDbpTransaction page) {
        return page.stockNameView;
    }

    public static TextView getStockCodeView(RzrqDbpTransaction page) {
        return page.stockCodeView;
    }

    public static TextView getAvailableView(RzrqDbpTransaction page) {
        return page.availableView;
    }

    public static TextView getAmountView(RzrqDbpTransaction page) {
        return page.amountView;
    }

    public static TextView getAccountView(RzrqDbpTransaction page) {
        return page.accountView;
    }

    public static TextView getRemarkView(RzrqDbpTransaction page) {
        return page.remarkView;
    }

    public static Handler getHandler(RzrqDbpTransaction page) {
        return page.transactionHandler;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Other params, or a value that is not an Integer, leave tradeType as it was. Example:
        // 2662 gives 2; 2661 or any other integer gives 1.
        if (param != null && param.getValueType() == 5 && param.getValue() instanceof Integer) {
            tradeType = ((Integer) param.getValue()).intValue() == FRAME_OUT ? 2 : 1;
            // Message 5 is sent only after tradeType holds the new value.
            transactionHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onBackground() {
        // Message 6 goes out each time the page moves to the background.
        transactionHandler.sendEmptyMessage(6);
    }
}
