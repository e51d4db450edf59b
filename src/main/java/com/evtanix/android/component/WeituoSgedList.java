package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SgedListAdapter;
import unnamed.SgedListHandler;

/**
 * 新股申购额度: the account's quota for subscribing to new shares, one row per market, as the
 * server's table holds it (frame 3056). The table reply fills the model and the list; an alert
 * of the server is shown as a dialog.
 */
public class WeituoSgedList extends LinearLayout implements PageLifecycle, RequestChannel {

    public static final int FRAME_ID = 3056;
    public static final int PAGE_ID = 20434;

    private SgedListAdapter tableModel;
    private SgedListHandler handler;
    private TextView headerView;
    private TextView emptyView;
    private ArrayAdapter<String> rows;

    public WeituoSgedList(Context context) {
        super(context);
    }

    public WeituoSgedList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.tableModel = new SgedListAdapter(this);
        this.handler = new SgedListHandler(this);
        this.headerView = (TextView) findViewById(R.id.sged_header);
        this.emptyView = (TextView) findViewById(R.id.sged_empty);
        this.rows = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.sged_list)).setAdapter(this.rows);
    }

    public static SgedListAdapter getTableModel(WeituoSgedList list) {
        return list.tableModel;
    }

    /** A table reply: its columns, titles and rows go into the model, and the rows are shown. */
    public void handleTableDataReply(DataMessage data, BaseListModel model) {
        int rowCount = Math.max(0, data.getRowCount());
        int[] ids = data.getColumnIds();
        String[][] values = new String[rowCount][ids == null ? 0 : ids.length];
        for (int c = 0; ids != null && c < ids.length; c++) {
            String[] column = data.getData(ids[c]);
            for (int r = 0; r < rowCount; r++) {
                values[r][c] = column != null && r < column.length ? column[r] : "";
            }
        }
        model.rowCount = rowCount;
        model.columnIds = ids;
        model.titles = data.getHeaders();
        model.values = values;
        this.headerView.setText(join(model.getTitles()));
        this.rows.clear();
        for (String[] row : values) {
            this.rows.add(join(row));
        }
        this.emptyView.setVisibility(rowCount > 0 ? View.GONE : View.VISIBLE);
    }

    private static String join(String[] cells) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; cells != null && i < cells.length; i++) {
            s.append(i == 0 ? "" : "  ").append(cells[i]);
        }
        return s.toString();
    }

    /** An alert of the server. */
    public void handleTextDataReply(AlertResponse response) {
        new AlertDialog.Builder(getContext()).setTitle(response.getTitle()).setMessage(response.getMessage())
                .setPositiveButton(R.string.button_confirm, null).show();
    }

    @Override
    public void request() {
        try {
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, InstanceIdPool.acquire(this), "");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            this.handler.obtainMessage(1, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            this.handler.obtainMessage(2, item).sendToTarget();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        InstanceIdPool.release(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
