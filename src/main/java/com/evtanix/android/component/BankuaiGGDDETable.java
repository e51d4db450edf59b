package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.BankuaiTableAdapter;
import unnamed.CachedItem;
import unnamed.RequestParam;
import unnamed.Packet;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.StockTableModel;
import unnamed.TitleChangeListener;

/**
 * 板块个股DDE (frame 2793): the stocks of the sector kept for the sector pages
 * ("zjlx_gg_bankuai_id", its name "zjlx_gg_bankuai_name") with their price and DDX, highest DDX
 * first, asked from the quote server ({@link BankuaiTableAdapter}). A row's trend icon switches
 * the last column between the selected column and DDX, and the header's title follows; a row opens
 * the stock's quote (2205).
 */
public class BankuaiGGDDETable extends ListView implements PageLifecycle, RequestChannel,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2793;
    private static final int PAGE_ID = 1280;

    /** Columns asked: name, code, price, change in percent, change, DDX. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34821, 34313 };

    private BankuaiTableAdapter adapter;
    private TitleChangeListener titleChangeListener;
    private int selectedColumnId = 34313;

    public BankuaiGGDDETable(Context context) {
        super(context);
    }

    public BankuaiGGDDETable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSelectedColumnId(BankuaiGGDDETable table) {
        return table.selectedColumnId;
    }

    public BankuaiTableAdapter getTableAdapter() {
        return adapter;
    }

    public void setTitleChangeListener(TitleChangeListener listener) {
        titleChangeListener = listener;
    }

    /** The sector whose stocks are shown, as the stock the DDE page (2221) opens with. */
    public Credentials getStockInfo() {
        int id = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_gg_bankuai_id", 7);
        return new Credentials(SharedPrefs.getString(getContext(), "_sp_hexin_table", "zjlx_gg_bankuai_name"),
                String.valueOf(id));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new BankuaiTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        int id = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_gg_bankuai_id", 7);
        int instanceId;
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        ServiceFacade.sendTextRequest(FRAME_ID, PAGE_ID, instanceId, "bankuaiid=" + id + "\nsortid="
                + selectedColumnId + "\nsortorder=0\nstartrow=0\nrowcount=50", true, false);
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        int rows = msg.getRowCount();
        final StockTableModel model = new StockTableModel();
        model.columnIds = COLUMN_IDS;
        model.rowCount = rows;
        model.values = new String[rows][COLUMN_IDS.length];
        model.colors = new int[rows][COLUMN_IDS.length];
        for (int c = 0; c < COLUMN_IDS.length; c++) {
            String[] texts = msg.getTexts(COLUMN_IDS[c]);
            int[] colors = msg.getColors(COLUMN_IDS[c]);
            for (int r = 0; r < rows; r++) {
                model.values[r][c] = texts != null && r < texts.length ? texts[r] : "--";
                model.colors[r][c] = colors != null && r < colors.length ? colors[r] : 0xffffff;
            }
        }
        post(new Runnable() {
            public void run() {
                adapter.setDataSource(model);
                adapter.notifyDataSetChanged();
                if (titleChangeListener != null) {
                    titleChangeListener.titleChange(adapter.plainMode, selectedColumnId);
                }
            }
        });
    }

    /** A row's trend icon: the last column switches between the selected column and DDX. */
    @Override
    public void onClick(View v) {
        adapter.plainMode = !adapter.plainMode;
        adapter.notifyDataSetChanged();
        if (titleChangeListener != null) {
            titleChangeListener.titleChange(adapter.plainMode, selectedColumnId);
        }
    }

    /** A row opens its quote (2205). */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        StockTableModel model = adapter.getDataSource();
        if (model == null || position < 0 || position >= model.rowCount) {
            return;
        }
        Packet p = new Packet(1, 2205, (byte) 1);
        RequestParam param = new RequestParam(1, new Credentials(model.getValue(position, 55),
                model.getValue(position, 4)));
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
