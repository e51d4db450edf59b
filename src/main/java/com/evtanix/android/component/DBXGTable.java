package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Timer;
import java.util.Vector;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.ListItemData;
import unnamed.OrderConfirmListener;
import unnamed.OrderItem;
import unnamed.PageStateSavable;
import unnamed.QuoteListAdapter;
import unnamed.QuoteModel;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TableDismissListener;
import unnamed.TableRefreshTask;

/**
 * The stocks a stock-picking model (电波选股) picked: the entry of the model list handed to the page
 * names the model, whose code is the page id of the request (frame 2255, or 2294 for page type 1).
 * The rows show name, price and change; a tap on a row's change chooses the order of the rows
 * among the orders of the layout's arrays. The table asks again every REFRESH_SECONDS while shown.
 */
public class DBXGTable extends LinearLayout implements PlainPageLifecycle, RequestChannel, View.OnClickListener, PageStateSavable {

    private static final int REFRESH_SECONDS = 30;

    /** 0 for frame 2255, 1 for frame 2294 (the layout's android:tag holds the frame id). */
    private int pageType;

    private int frameId = 2255;

    /** The model's code. */
    private int pageId;

    /** The model handed to the page. */
    private ListItemData model;

    /**
     * The model of the page the device was turned on (savePageState, called before the handoff,
     * which carries a stock code only), taken by the page built next: the paired page 2258.
     */
    private static ListItemData turnedModel;

    private String requestString;

    private Vector orderItems = new Vector();

    private QuoteListAdapter adapter;

    private TextView titleView;

    private ListView listView;

    private Timer timer;

    public DBXGTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTag() != null && "2294".equals(getTag().toString())) {
            frameId = 2294;
            pageType = 1;
        }
        String[] names = getResources().getStringArray(R.array.dbxg_order_names);
        String[] values = getResources().getStringArray(R.array.dbxg_order_values);
        for (int i = 0; i < names.length && i < values.length; i++) {
            OrderItem item = new OrderItem();
            item.setKey(names[i]);
            item.setValue(values[i]);
            orderItems.addElement(item);
        }
        requestString = getRequestOrderListString(frameId, values[0].replaceAll("\\^", "&"));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.dbxg_title);
        listView = (ListView) findViewById(R.id.dbxg_list);
        adapter = new QuoteListAdapter(this);
        listView.setAdapter(adapter);
        if (turnedModel != null) {
            parseRuntimeParam(new RuntimeParam(0, turnedModel));
            turnedModel = null;
        }
    }

    @Override
    public void savePageState() {
        turnedModel = model;
    }

    public static int getPageType(DBXGTable table) {
        return table.pageType;
    }

    public static int getFrameId(DBXGTable table) {
        return table.frameId;
    }

    public static int getPageId(DBXGTable table) {
        return table.pageId;
    }

    public static Vector getOrderItems(DBXGTable table) {
        return table.orderItems;
    }

    public static void setRequestString(DBXGTable table, String requestString) {
        table.requestString = requestString;
    }

    /**
     * The request text of an order: each "key=value" of the '&'-joined value on its own line.
     */
    public static String getRequestOrderListString(int frameId, String value) {
        StringBuilder sb = new StringBuilder();
        for (String part : value.split("&")) {
            if (part.length() > 0) {
                sb.append("\r\n").append(part);
            }
        }
        return sb.toString();
    }

    /**
     * The order the rows are shown in: the one whose request was sent last, else the first.
     */
    public static OrderItem getSelectedOrder(DBXGTable table) {
        for (int i = 0; i < table.orderItems.size(); i++) {
            OrderItem item = (OrderItem) table.orderItems.elementAt(i);
            String message = getRequestOrderListString(table.frameId, item.getValue().replaceAll("\\^", "&"));
            if (message.equals(table.requestString)) {
                return item;
            }
        }
        return (OrderItem) table.orderItems.elementAt(0);
    }

    /** Sends the last request again, for the model's rows in the order chosen. */
    public static void requestRefresh(DBXGTable table) {
        if (table.pageId != 0) {
            int id = table.getInstanceId();
            if (id == -1) {
                return;
            }
            ServiceFacade.sendPlainRequest(table.frameId, table.pageId, id, table.requestString);
        }
    }

    public int getInstanceId() {
        try {
            return InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** A tap on a row's change: the orders to choose from, the current one checked. */
    @Override
    public void onClick(View v) {
        OrderList list = new OrderList(getContext());
        list.setData(orderItems);
        list.setItemChecked(orderItems.indexOf(getSelectedOrder(this)), true);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.dbxg_order_title)
                .setView(list)
                .setPositiveButton(android.R.string.ok, new OrderConfirmListener(this, list))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new TableDismissListener(this));
        dialog.show();
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            final QuoteModel model = new QuoteModel((DataMessage) item, 0);
            post(new Runnable() {
                public void run() {
                    adapter.setModel(model);
                    adapter.notifyDataSetChanged();
                    // "nothing picked" only once a reply says so
                    listView.setEmptyView(findViewById(R.id.dbxg_empty));
                }
            });
        }
    }

    @Override
    public void request() {
        requestRefresh(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValue() instanceof ListItemData) {
            ListItemData item = (ListItemData) param.getValue();
            model = item;
            pageId = item.getPageId();
            if (titleView != null) {
                titleView.setText(item.getTitle());
            }
        }
    }

    @Override
    public void onForeground() {
        if (timer == null) {
            timer = new Timer(true);
            timer.schedule(new TableRefreshTask(this), REFRESH_SECONDS * 1000L, REFRESH_SECONDS * 1000L);
        }
    }

    @Override
    public void onBackground() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onRemove() {
        onBackground();
        InstanceIdPool.unregister(this);
    }
}
