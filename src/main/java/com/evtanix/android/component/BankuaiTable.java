package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.BankuaiData;
import unnamed.BankuaiTableAdapter2;
import unnamed.CachedItem;
import unnamed.RequestParam;
import unnamed.SharedPrefs;
import unnamed.RequestMessage2;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/**
 * 热门板块 (frame 2204): the sectors with their change, highest change first, asked from the quote
 * server. Each row shows the sector's name and its change split into the sign and the value
 * ({@link BankuaiTableAdapter2}).
 */
public class BankuaiTable extends ListView implements PageLifecycle, RequestChannel,
        AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2204;
    private static final int PAGE_ID = 1207;
    private static final int ROW_COUNT = 50;

    /** Columns asked: name, change in percent, change, code. */
    private static final int[] COLUMNS = { 55, 34818, 34821, 4 };

    private BankuaiTableAdapter2 adapter;

    public BankuaiTable(Context context) {
        super(context);
    }

    public BankuaiTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankuaiTableAdapter2 getTableAdapter() {
        return adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new BankuaiTableAdapter2(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        int instanceId;
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        ServiceFacade.sendTextRequest(FRAME_ID, PAGE_ID, instanceId,
                "sortid=34818\nsortorder=0\nstartrow=0\nrowcount=" + ROW_COUNT, true, false);
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        int rows = msg.getRowCount();
        final BankuaiData data = new BankuaiData(this);
        data.codes = COLUMNS;
        data.rowCount = rows;
        data.colCount = COLUMNS.length;
        data.texts = new String[rows][COLUMNS.length];
        data.colors = new int[rows][COLUMNS.length];
        for (int c = 0; c < COLUMNS.length; c++) {
            String[] texts = msg.getTexts(COLUMNS[c]);
            int[] colors = msg.getColors(COLUMNS[c]);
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
        BankuaiData data = adapter.getData();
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
