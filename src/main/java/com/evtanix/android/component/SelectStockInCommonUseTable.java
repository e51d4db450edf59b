/*
 * onFinishInflate adds the title row as a list header, sets the adapter and takes the first
 * criterion entry. request builds the query from tableType and sortType; receive fills a
 * CommonUseTableData with StockTableModel.fillCells over the fixed column list and posts it to the
 * adapter through SelectStockRefresher, and an empty reply also posts StockDialogRunnable. The
 * static getters give that dialog and adapter code the page's adapter, type, criterion and texts.
 * Choosing a criterion in the title's dialog parses the entry again and sends a new request.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import unnamed.CachedItem;
import unnamed.CommonUseTableAdapter;
import unnamed.CommonUseTableData;
import unnamed.DataMessage;
import unnamed.MessageCodes;
import unnamed.SelectStockRefresher;
import unnamed.StockDialogRunnable;
import unnamed.StockTableModel;

/**
 * 常用选股 (frame 2236): the stocks picked by a common criterion ("label:table type:sort type"
 * entries of common_use_criteria; table type 1 those that rose over the sort type's days, 2
 * those that fell), asked with the criterion's column ({@link MessageCodes}), a row each with its
 * name, code and value. The title row chooses the criterion; a stock row opens the stock (2205).
 * When nothing is picked a dialog says so, and closing it records the criterion's table type.
 */
public class SelectStockInCommonUseTable extends QuoteListView implements AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2236;
    private static final int PAGE_ID = 1236;

    /** Columns kept: name, code, price and the criteria's columns of table types 1/2 and 3. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 35281, 35295, 35277, 35283, 35273, 35292,
            35285, 35278, 35288, 35294, 35284, 35274 };

    /**
     * Public; the defaults are replaced by the first criterion entry on inflate.
     */
    public int tableType = 1;
    public int sortType = 5;
    private String criterion = "";
    private TextView titleView;
    private CommonUseTableAdapter tableAdapter;

    public SelectStockInCommonUseTable(Context context) {
        super(context);
    }

    public SelectStockInCommonUseTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonUseTableAdapter getTableAdapter(SelectStockInCommonUseTable table) {
        return table.tableAdapter;
    }

    public static int[] getColumnIds() {
        return COLUMN_IDS;
    }

    public static int getSelectionType(SelectStockInCommonUseTable table) {
        return table.tableType;
    }

    public static Context getDialogContext(SelectStockInCommonUseTable table) {
        return table.getContext();
    }

    public static String getDialogTitle(SelectStockInCommonUseTable table) {
        return table.criterion;
    }

    public static String getDialogMessage(SelectStockInCommonUseTable table) {
        return table.getResources().getString(R.string.common_use_none);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title row is a plain view added as a header, so list positions count it.
        titleView = (TextView) View.inflate(getContext(), R.layout.common_use_title, null);
        addHeaderView(titleView);
        tableAdapter = new CommonUseTableAdapter(this);
        setAdapter(tableAdapter);
        setOnItemClickListener(this);
        // Runs after the title view exists, since setCriterion writes its text.
        setCriterion(getResources().getStringArray(R.array.common_use_criteria)[0]);
    }

    /** Takes a "label:table type:sort type" entry as the criterion. */
    private void setCriterion(String entry) {
        // Needs three colon-separated parts with integers in the second and third, or the split
        // index or parseInt throws. Example: "X:2:10" gives criterion "X", tableType 2, sortType
        // 10.
        String[] parts = entry.split(":");
        criterion = parts[0];
        tableType = Integer.parseInt(parts[1]);
        sortType = Integer.parseInt(parts[2]);
        titleView.setText(criterion);
    }

    @Override
    public void request() {
        // Falling stocks (type 2) sort with order 1, others with 0; only the first 50 rows are
        // asked.
        sendRequest(FRAME_ID, PAGE_ID, "tabletype=" + tableType + "\nsortid="
                + MessageCodes.getCode(tableType, sortType) + "\nsortorder=" + (tableType == 2 ? 1 : 0)
                + "\nstartrow=0\nrowcount=50");
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        CommonUseTableData data = new CommonUseTableData(this);
        data.rowCount = msg.getRowCount();
        // Arrays are sized rows by the fixed 15 columns, whatever columns the reply holds.
        data.columnCount = COLUMN_IDS.length;
        data.columnNames = msg.getHeaders();
        data.texts = new String[data.rowCount][COLUMN_IDS.length];
        data.colors = new int[data.rowCount][COLUMN_IDS.length];
        StockTableModel.fillCells(msg, COLUMN_IDS, data.texts, data.colors);
        post(new SelectStockRefresher(this, data));
        // Both tasks are posted, so the list is refreshed before the dialog shows.
        if (data.rowCount == 0) {
            post(new StockDialogRunnable(this));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The title row is found by view identity, not by position.
        if (view == titleView) {
            final String[] entries = getResources().getStringArray(R.array.common_use_criteria);
            String[] labels = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                // The label is the text up to the first colon; an entry with no colon makes
                // substring throw.
                labels[i] = entries[i].substring(0, entries[i].indexOf(':'));
            }
            new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setCriterion(entries[which]);
                    request();
                }
            }).show();
            return;
        }
        CommonUseTableData data = tableAdapter.getTableData();
        // Positions count the header, so it is taken off to get the data row.
        int row = position - getHeaderViewsCount();
        // Taps before any data or past the last row do nothing.
        if (data != null && row >= 0 && row < data.rowCount) {
            // Cells are read by column id: 55 the name and 4 the code.
            StockTableModel.openQuotePage(data.getText(row, 55), data.getText(row, 4));
        }
    }
}
