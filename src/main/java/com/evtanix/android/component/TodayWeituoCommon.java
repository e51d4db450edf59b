/*
 * Lists today's orders on frame 2610 and cancels one when its row is tapped. request always sends
 * page 1806; cancelOrder sends page 1810 with that row's order number; requestParam records which
 * of the two was sent last. Each data reply replaces tableValues, tableColors and orderNos
 * together, so one row index names the same order in all three. onItemClick reads that row's name,
 * side and amount for the confirm dialog, and the confirm button passes the same index to
 * cancelOrder. Display updates are posted to the view, and an alert for page 1810 is followed at
 * once by a fresh list request.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.TodayWeituoAdapter;
import unnamed.TodayWeituoAlertRunnable;
import unnamed.TodayWeituoClickListener;
import unnamed.TodayWeituoCommonRefreshRunnable;
import unnamed.TodayWeituoUpdateRunnable;

/**
 * 当日委托 / 撤单: today's orders of the logged-in trade account, eight columns a row. A row
 * click asks to cancel that order; the cancel reply is an alert, after which the list is asked
 * again. An alert to the list request (no orders) shows in the status line.
 */
public class TodayWeituoCommon extends WeituoPage implements AdapterView.OnItemClickListener {

    /**
     * Frame id shared by the list query (1806) and the cancel (1810).
     */
    public static final int FRAME_ID = 2610;
    public static final int QUERY_PAGE_ID = 1806;
    public static final int CANCEL_PAGE_ID = 1810;

    /** The shown columns: time, code, name, side, price, amount, filled, status. */
    public static final int[] COLUMN_IDS = {2139, 2102, 2103, 2109, 2127, 2126, 2128, 2105};
    /** The order number column, sent back to cancel an order. */
    public static final int ORDER_NO_ID = 2135;

    /**
     * Both tables stay null until the first reply, unlike orderNos, which starts empty.
     */
    private String[][] tableValues;
    private int[][] tableColors;
    /**
     * Order numbers indexed by row, so cancelOrder(row) sends the number shown in that row.
     */
    private String[] orderNos = new String[0];
    private TodayWeituoAdapter adapter;
    private TextView statusView;
    private ListView listView;
    /**
     * The page id last sent: QUERY_PAGE_ID after request, CANCEL_PAGE_ID after cancelOrder.
     */
    private int requestParam = QUERY_PAGE_ID;

    public TodayWeituoCommon(Context context) {
        super(context);
    }

    public TodayWeituoCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.adapter = new TodayWeituoAdapter(this);
        this.listView = (ListView) findViewById(R.id.today_weituo_list);
        this.listView.setAdapter(this.adapter);
        // A tapped row opens the cancel confirmation in onItemClick.
        this.listView.setOnItemClickListener(this);
        this.statusView = (TextView) findViewById(R.id.today_weituo_status);
        Button refresh = (Button) findViewById(R.id.today_weituo_refresh);
        // TodayWeituo sets its own listener on the same button after this call, and
        // setOnClickListener keeps only the last one.
        refresh.setOnClickListener(new TodayWeituoClickListener(this));
    }

    public static String[][] getTableValues(TodayWeituoCommon common) {
        return common.tableValues;
    }

    public static int[][] getTableColors(TodayWeituoCommon common) {
        return common.tableColors;
    }

    public static TodayWeituoAdapter getAdapter(TodayWeituoCommon common) {
        return common.adapter;
    }

    public static TextView getStatusView(TodayWeituoCommon common) {
        return common.statusView;
    }

    public static int getRequestParam(TodayWeituoCommon common) {
        return common.requestParam;
    }

    /** Asks the list again. */
    public void refreshRequest() {
        request();
    }

    @Override
    public void request() {
        // The field is reset to the query id, so getRequestParam reflects the list request even
        // right after a cancel.
        this.requestParam = QUERY_PAGE_ID;
        send(FRAME_ID, QUERY_PAGE_ID, "");
    }

    /** Sends the cancel of the order in this row. */
    public void cancelOrder(int row) {
        this.requestParam = CANCEL_PAGE_ID;
        // With order number N the body is ctrlcount=1, ctrlid_0=2135, ctrlvalue_0=N and
        // reqctrl=1810, joined by CRLF. row must be a valid index into orderNos.
        send(FRAME_ID, CANCEL_PAGE_ID, "ctrlcount=1\r\nctrlid_0=" + ORDER_NO_ID + "\r\nctrlvalue_0=" + this.orderNos[row]
                + "\r\nreqctrl=" + CANCEL_PAGE_ID);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            // A negative row count becomes 0.
            int rows = Math.max(0, data.getRowCount());
            String[] nos = data.getData(ORDER_NO_ID);
            // When the reply has no order-number column, an array of row-count length keeps
            // orderNos the same length as the table.
            this.orderNos = nos != null ? nos : new String[rows];
            this.tableValues = TableReply.texts(data, COLUMN_IDS, rows);
            this.tableColors = TableReply.colors(data, COLUMN_IDS, rows);
            post(new TodayWeituoCommonRefreshRunnable(this));
        } else if (item instanceof AlertResponse) {
            AlertResponse response = (AlertResponse) item;
            // The alert is matched by the page id it carries, not by requestParam.
            if (response.getPageId() == CANCEL_PAGE_ID) {
                post(new TodayWeituoAlertRunnable(this, response.getTitle(), response.getMessage()));
                // The list is asked again straight away without waiting for the dialog, so the
                // cancelled order's new status gets shown.
                request();
            } else {
                // All three arrays are emptied together, keeping row indices aligned while the
                // status line shows the alert.
                this.tableValues = new String[0][];
                this.tableColors = new int[0][];
                this.orderNos = new String[0];
                post(new TodayWeituoUpdateRunnable(this, response));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.today_weituo_cancel_title);
        // Columns 2, 3 and 5 of COLUMN_IDS are name, side and amount.
        builder.setMessage(getContext().getString(R.string.today_weituo_cancel_message,
                this.tableValues[position][2], this.tableValues[position][3], this.tableValues[position][5]));
        builder.setPositiveButton(R.string.button_confirm, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                // The cancel is sent only from the positive button; the negative button has no
                // listener and only closes the dialog.
                cancelOrder(position);
            }
        });
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.show();
    }
}
