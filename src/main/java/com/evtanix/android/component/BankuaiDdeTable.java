package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.CachedItem;
import unnamed.RequestParam;
import unnamed.RequestMessage2;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.DdeDataSet;
import unnamed.DdeTableAdapter;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;

/**
 * 板块DDE (frame 2247, landscape pair 2249): the sectors' money flow, highest first by the column
 * kept for the sector DDE ("zjlx_bankuai_order_by_id", DDX unless set; the landscape table sets
 * it), asked from the quote server. A row shows the sector's name, its change and its DDX
 * ({@link DdeTableAdapter}).
 */
public class BankuaiDdeTable extends ListView implements PageLifecycle, RequestChannel,
        AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2247;
    private static final int PAGE_ID = 1279;

    /** Columns always asked: name, code, change in percent, DDX, change. */
    private static final int[] COLUMN_IDS = { 55, 4, 34385, 34313, 34821 };

    private DdeTableAdapter adapter;
    private int sortField = 34313;

    public BankuaiDdeTable(Context context) {
        super(context);
    }

    public BankuaiDdeTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSortField(BankuaiDdeTable table) {
        return table.sortField;
    }

    public DdeTableAdapter getTableAdapter() {
        return adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new DdeTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /** The columns asked: the fixed ones, and the sort column where it is not one of them. */
    private int[] columns() {
        for (int id : COLUMN_IDS) {
            if (id == sortField) {
                return COLUMN_IDS;
            }
        }
        int[] ids = new int[COLUMN_IDS.length + 1];
        System.arraycopy(COLUMN_IDS, 0, ids, 0, COLUMN_IDS.length);
        ids[COLUMN_IDS.length] = sortField;
        return ids;
    }

    @Override
    public void request() {
        int column = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_bankuai_order_by_id", 0);
        sortField = column != 0 ? column : 34313;
        int instanceId;
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        ServiceFacade.sendTextRequest(FRAME_ID, PAGE_ID, instanceId,
                "sortorder=0\nsortid=" + sortField + "\nstartrow=0\nrowcount=50", true, false);
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        int[] ids = columns();
        int rows = msg.getRowCount();
        final DdeDataSet data = new DdeDataSet(this);
        data.keys = ids;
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
        post(new Runnable() {
            public void run() {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A row opens the sector's stocks (2221) with the sector, kept first as the sector of the
     * sector pages.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DdeDataSet data = adapter.getData();
        if (data == null || position < 0 || position >= data.rowCount) {
            return;
        }
        String code = data.getText(position, 4);
        try {
            SharedPrefs.putValue(getContext(), "_sp_hexin_table", "gg_bankuai_id", Integer.parseInt(code));
        } catch (NumberFormatException e) {
            return;
        }
        SharedPrefs.putValue(getContext(), "_sp_hexin_table", "gg_bankuai_name", data.getText(position, 55));
        RequestMessage2 requestMessage = new RequestMessage2(1, 2221);
        RequestParam param = new RequestParam(1, new Credentials(data.getText(position, 55), code));
        param.setStockSwitch();
        requestMessage.setParam(param);
        ServiceFacade.executeRequest(requestMessage);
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
