package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.FundSuperMarketTableAdapter;
import unnamed.FundSuperMarketTableData;
import unnamed.FundSuperMarketDialogListener;
import unnamed.FundSuperMarketTableHandler;
import unnamed.FundSuperMarketTableRefresher;
import unnamed.InstanceIdPool;
import unnamed.Packet;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SettingsReader;

/**
 * 基金超市, the net values of the open-ended funds on sale (frame 2686): name, code, price, change in percent and change of each fund of the fund type
 * chosen in the page's title (FundMarketTableContainer, "fund_type_id", 0 all), sorted by
 * the change in percent from high to low, asked from the quote server as the ranking (page 1208)
 * is. A row's arrow switches the value column between the change and the sort column; a click
 * opens the fund's quote page (2205); an alert of the server is shown with an OK button.
 */
public class FundSupetMarketTable extends ListView implements PageLifecycle, RequestChannel,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2686;
    private static final int PAGE_ID = 1208;
    private static final int ROW_COUNT = 50;

    /** Columns always asked: name, code, price, change in percent, change. */
    private static final int[] BASE_COLUMNS = { 55, 4, 10, 34818, 34387 };

    private FundSuperMarketTableAdapter adapter;
    private Handler handler = new FundSuperMarketTableHandler(this);
    private int sortColumn = 34818;
    private int sortOrder = 0;
    /** A sort column to the column whose value shows in its place. */
    private HashMap columnCodeMap = new HashMap();

    public FundSupetMarketTable(Context context) {
        super(context);
    }

    public FundSupetMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSortColumn(FundSupetMarketTable table) {
        return table.sortColumn;
    }

    public static FundSuperMarketTableAdapter getAdapter(FundSupetMarketTable table) {
        return table.adapter;
    }

    public static HashMap getColumnCodeMap(FundSupetMarketTable table) {
        return table.columnCodeMap;
    }

    public static void handleResponse(FundSupetMarketTable table, AlertResponse alert) {
        new AlertDialog.Builder(table.getContext()).setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setPositiveButton(android.R.string.ok, new FundSuperMarketDialogListener(table))
                .create().show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new FundSuperMarketTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        columnCodeMap.put(Integer.valueOf(sortColumn), Integer.valueOf(sortColumn));
        int instanceId;
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        ServiceFacade.sendTextRequest(FRAME_ID, PAGE_ID, instanceId, "sortid=" + sortColumn + "\nsortorder="
                + sortOrder + "\nfundtype=" + SettingsReader.readInt(getContext(), "_sp_hexin_table", "fund_type_id", 0)
                + "\nstartrow=0\nrowcount=" + ROW_COUNT, true, false);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            handler.sendMessage(handler.obtainMessage(0, item));
            return;
        }
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        int[] ids = msg.getColumnIds();
        if (ids == null) {
            ids = BASE_COLUMNS;
        }
        int rows = msg.getRowCount();
        FundSuperMarketTableData data = new FundSuperMarketTableData(this);
        data.columnCodes = ids;
        data.headers = msg.getHeaders();
        data.rowCount = rows;
        data.colCount = ids.length;
        data.texts = new String[rows][ids.length];
        data.colors = new int[rows][ids.length];
        for (int c = 0; c < ids.length; c++) {
            String[] texts = msg.getTexts(ids[c]);
            int[] colors = msg.getColors(ids[c]);
            for (int r = 0; r < rows; r++) {
                data.texts[r][c] = texts != null && r < texts.length ? texts[r] : "--";
                data.colors[r][c] = colors != null && r < colors.length ? colors[r] : 0xffffff;
            }
        }
        post(new FundSuperMarketTableRefresher(this, data));
    }

    /** A row's arrow: the value column switches between the change and the sort column. */
    @Override
    public void onClick(View v) {
        adapter.useSortColumn = !adapter.useSortColumn;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FundSuperMarketTableData data = adapter.getData();
        if (data == null || position < 0 || position >= data.rowCount) {
            return;
        }
        Packet p = new Packet(1, 2205, (byte) 1);
        RequestParam param = new RequestParam(1, new Credentials(data.getText(position, 55),
                data.getText(position, 4)));
        param.prepare();
        p.setParam(param);
        ServiceFacade.sendPacket(p);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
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
