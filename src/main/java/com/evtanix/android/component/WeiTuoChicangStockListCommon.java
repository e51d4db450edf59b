package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.CtrlValueStore;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.WeiTuoChicangStockListCommonAdapter;
import unnamed.WeiTuoChicangStockListCommonDismissListener;
import unnamed.WeiTuoChicangStockListCommonNoOpListener;
import unnamed.WeiTuoChicangStockListCommonRefreshTask;
import unnamed.WeiTuoChicangStockListCommonShowTask;

/**
 * 普通持仓列表: the holdings of the trade account (2605/1808), one row per stock.
 * <p>
 * Each row is a CtrlValueStore holding the text and colour of every column of columnIds (its
 * slots follow this order). The row layout weituo_chicang_simple_list_row holds one TextView per
 * column in the order of rowColumnIds.
 */
public class WeiTuoChicangStockListCommon extends WeituoPage {

    public static final int FRAME_ID = 2605;
    public static final int PAGE_ID = 1808;

    /**
     * Column ids in CtrlValueStore slot order: name, market value, profit, profit ratio, stock
     * balance, available, cost price, price, code.
     */
    private static final int columnIds[] = {
        2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102
    };

    /** The columns in the order the row shows them. */
    private static final int rowColumnIds[] = {
        2103, 2102, 2117, 2121, 2122, 2124, 2125, 2147, 3616
    };

    private ListView listView;
    private WeiTuoChicangStockListCommonAdapter listAdapter;
    private List stockData = new ArrayList();
    private int instanceId = -1;

    public WeiTuoChicangStockListCommon(Context context) {
        super(context);
    }

    public WeiTuoChicangStockListCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.emptyHint));
        listAdapter = new WeiTuoChicangStockListCommonAdapter(this, null);
        listView.setAdapter(listAdapter);
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "");
    }

    public void requestByRefresh() {
        request();
    }

    /**
     * A table reply replaces the rows on the UI thread; an alert is shown as a dialog.
     */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            post(new WeiTuoChicangStockListCommonRefreshTask(this, (DataMessage) item));
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            post(new WeiTuoChicangStockListCommonShowTask(this, alert.getTitle(), alert.getMessage()));
        }
    }

    /**
     * Replaces the rows with those of the table and returns their number. A table without rows
     * empties the list here, since the caller refreshes the adapter only when rows came.
     */
    public static int applyData(WeiTuoChicangStockListCommon list, DataMessage data) {
        int rows = data.getRowCount();
        List newData = new ArrayList();
        for (int r = 0; r < rows; r++) {
            CtrlValueStore store = new CtrlValueStore(list);
            for (int c = 0; c < columnIds.length; c++) {
                String[] texts = data.getData(columnIds[c]);
                int[] colors = data.getColors(columnIds[c]);
                if (texts != null && r < texts.length) {
                    store.setString(columnIds[c], texts[r], colors != null && r < colors.length ? colors[r] : -1);
                }
            }
            newData.add(store);
        }
        list.stockData = newData;
        if (rows <= 0) {
            list.listAdapter.notifyDataSetChanged();
        }
        return rows;
    }

    /**
     * Writes a row's values into the TextViews of a row view, in rowColumnIds order. A colour of
     * -1 (none given) leaves the text colour as it is.
     */
    public static void fillRow(WeiTuoChicangStockListCommon list, View row, CtrlValueStore data) {
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < rowColumnIds.length && i < group.getChildCount(); i++) {
            TextView cell = (TextView) group.getChildAt(i);
            String text = data.getString(rowColumnIds[i]);
            cell.setText(text != null ? text : "--");
            Integer color = data.getInt(rowColumnIds[i]);
            if (text != null && color != null && color.intValue() != -1) {
                cell.setTextColor(color.intValue());
            }
        }
    }

    public static void showMessageFor(WeiTuoChicangStockListCommon list, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(list.getContext()).setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new WeiTuoChicangStockListCommonNoOpListener(list)).create();
        dialog.setOnDismissListener(new WeiTuoChicangStockListCommonDismissListener(list));
        dialog.show();
    }

    public static List getStockData(WeiTuoChicangStockListCommon list) {
        return list.stockData;
    }

    public static int[] getColumnIds(WeiTuoChicangStockListCommon list) {
        return columnIds;
    }

    /**
     * The list view; with no rows it shows its empty hint in its place.
     */
    public static View getEmptyView(WeiTuoChicangStockListCommon list) {
        return list.listView;
    }

    public static BaseAdapter getListAdapter(WeiTuoChicangStockListCommon list) {
        return list.listAdapter;
    }
}
