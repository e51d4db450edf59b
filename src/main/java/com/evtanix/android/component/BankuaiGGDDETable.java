package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import unnamed.BankuaiTableAdapter;
import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.RuntimeParam;
import unnamed.SettingsReader;
import unnamed.StockTableModel;
import unnamed.TitleChangeListener;

/**
 * 板块个股DDE (frame 2793): the money flow of the stocks of the sector the page is opened with
 * (runtime param 1, the sector's name and code), sorted high to low by the column chosen ("zjlx_gg_order_by_id", the change
 * unless set). A row's arrow switches the last column between the chosen column (for the price or
 * the change in percent: the change) and DDX, and tells the title listener; a click opens the
 * stock's quote page (2205).
 */
public class BankuaiGGDDETable extends QuoteListView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2793;
    private static final int PAGE_ID = 1214;

    /** Columns: name, code, price, change in percent, change, DDX, DDY, DDZ. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34821, 34313, 3240, 3241 };

    private BankuaiTableAdapter adapter;
    private TitleChangeListener titleChangeListener;
    private int selectedColumnId = 34818;
    private Credentials sector = new Credentials(null, "");

    public BankuaiGGDDETable(Context context) {
        super(context);
    }

    public BankuaiGGDDETable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSelectedColumnId(BankuaiGGDDETable table) {
        return table.selectedColumnId;
    }

    public static BankuaiTableAdapter getAdapter(BankuaiGGDDETable table) {
        return table.adapter;
    }

    public void setTitleChangeListener(TitleChangeListener listener) {
        titleChangeListener = listener;
    }

    /** The sector shown: its name and code. */
    public Credentials getStockInfo() {
        return sector;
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
        selectedColumnId = SettingsReader.readInt(getContext(), "_sp_hexin_table", "zjlx_gg_order_by_id", 34818);
        sendRequest(FRAME_ID, PAGE_ID, "bankuaiid=" + getStockInfo().code
                + "\nsortid=" + selectedColumnId + "\nsortorder=0");
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        final StockTableModel model = new StockTableModel();
        model.fill((DataMessage) item, COLUMN_IDS);
        post(new Runnable() {
            public void run() {
                adapter.setDataSource(model);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** A row's arrow: the last column switches between the chosen column and DDX. */
    @Override
    public void onClick(View v) {
        adapter.plainMode = !adapter.plainMode;
        adapter.notifyDataSetChanged();
        if (titleChangeListener != null) {
            titleChangeListener.titleChange(!adapter.plainMode, adapter.plainMode ? selectedColumnId : 34313);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        StockTableModel model = adapter.getDataSource();
        if (model == null || position < 0 || position >= model.rowCount) {
            return;
        }
        StockTableModel.openQuotePage(model.getValue(position, 55), model.getValue(position, 4));
    }






    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getType() == 1 && param.getValue() instanceof Credentials) {
            sector = (Credentials) param.getValue();
        }
    }


}
