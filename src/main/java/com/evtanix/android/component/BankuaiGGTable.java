package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.Packet;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.StockTableModel;
import unnamed.TitleChangeListener;

/**
 * 板块个股 (frame 2221): the stocks of the sector kept for the sector pages ("gg_bankuai_id", its
 * name "gg_bankuai_name") with their price and change, highest first by the column kept in
 * "bankuai_order_by_id" (the change in percent unless set), asked from the quote server. A row
 * opens the stock's quote (2205).
 */
public class BankuaiGGTable extends ListView implements PageLifecycle, RequestChannel,
        AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2221;
    private static final int PAGE_ID = 1281;

    /** Columns asked: name, code, price, change in percent, change. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34821 };

    private final RowAdapter adapter = new RowAdapter();
    private TitleChangeListener titleChangeListener;
    private int selectedColumnId = 34818;

    public BankuaiGGTable(Context context) {
        super(context);
    }

    public BankuaiGGTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockTableModel getModel() {
        return adapter.model;
    }

    public void setTitleChangeListener(TitleChangeListener listener) {
        titleChangeListener = listener;
    }

    /** The sector whose stocks are shown, as the stock the sector stocks' DDE (2793) opens with. */
    public Credentials getStockInfo() {
        int id = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "gg_bankuai_id", 7);
        return new Credentials(SharedPrefs.getString(getContext(), "_sp_hexin_table", "gg_bankuai_name"),
                String.valueOf(id));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        Context c = getContext();
        int id = SharedPrefs.getInt(c, "_sp_hexin_table", "gg_bankuai_id", 7);
        selectedColumnId = SharedPrefs.getInt(c, "_sp_hexin_table", "bankuai_order_by_id", 34818);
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
                adapter.model = model;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        StockTableModel model = adapter.model;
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

    /** A row: the stock's name, its price and its change in percent, in their colours. */
    private class RowAdapter extends BaseAdapter {
        StockTableModel model;

        public int getCount() {
            return model != null ? model.rowCount : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : View.inflate(getContext(), R.layout.i8_market_table_row, null);
            ((TextView) row.findViewById(R.id.list_item_stock_name_view)).setText(model.getValue(position, 55));
            TextView price = (TextView) row.findViewById(R.id.list_item_new_price_view);
            price.setText(model.getValue(position, 10));
            price.setTextColor(model.getColor(position, 10));
            TextView change = (TextView) row.findViewById(R.id.list_item_new_price_change_percent_view);
            change.setText(model.getValue(position, 34818));
            change.setTextColor(model.getColor(position, 34818));
            return row;
        }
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
