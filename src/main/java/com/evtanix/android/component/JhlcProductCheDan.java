/*
 * Lists today's collective-wealth orders that can still be cancelled, and cancels a tapped one
 * after a confirmation dialog. The table machinery (model, simpleListAdapter, rows, frameId,
 * fieldNames) comes from JhlcTable. receive posts every item in a CheDanDataRunnable, and
 * handleData takes an item: a table becomes the new model, and an alert is shown, with message
 * 3004 also asking for the list again. The static buildRequest overloads and getPageId give code
 * that holds the page the request bodies and the page id.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.CheDanCloseListener;
import unnamed.CheDanDataRunnable;
import unnamed.CheDanDismissListener;
import unnamed.CheDanNoopListener;
import unnamed.CheDanTableModel;
import unnamed.CheDanTypedConfirmListener;
import unnamed.DataMessage;
import unnamed.ModuleManager;
import unnamed.PageHost;
import unnamed.ProductCheDanRefreshTask;
import unnamed.ProductCheDanToastTask;
import unnamed.ServiceFacade;

/**
 * 集合理财撤单 (frame 3034): today's orders that can still be cancelled (page 20240). A tapped order
 * is cancelled after a confirmation (page 20241; ctrl 36801 the product, 36822 the business type;
 * frame 3051 sends page 20262 with the remark too, ctrl 36823); message 3004 is a cancelled order,
 * after which the list is asked for again.
 */
public class JhlcProductCheDan extends JhlcTable {

    public static final int FRAME_ID = 3034;
    public static final int PAGE_LIST = 20240;
    public static final int PAGE_ORDER = 20241;
    public static final int MESSAGE_DONE = 3004;

    /**
     * Returned by getRequestType; getPageId ignores its argument, so every cancel goes to 20241.
     */
    private static final int REQUEST_ORDER = 1;

    /**
     * True while no load is under way; setLoadFinished and dismissProgressBar change it.
     */
    private boolean loadFinished = true;

    /**
     * onItemClick reads row values by position in this order: 1 code, 2 name, 3 business type, 4
     * quantity.
     */
    static final int[] FIELD_IDS = {2135, 2631, 2632, 2636, 2606};
    static final String[] FIELD_NAMES = {"委托日期", "产品代码", "产品名称", "业务类型", "委托数量"};

    public JhlcProductCheDan(Context context) {
        this(context, null);
    }

    public JhlcProductCheDan(Context context, AttributeSet attrs) {
        super(context, attrs, FRAME_ID, FIELD_IDS, FIELD_NAMES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Called after super, so the views the base class sets up already exist.
        initList();
    }

    /** Asks to confirm the cancel of the tapped order. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the current model, which handleData replaces whenever a new table
        // arrives.
        String[] row = model.getValues()[position];
        new AlertDialog.Builder(getContext()).setTitle("撤单确认")
                .setMessage("产品：" + row[2] + "（" + row[1] + "）\n业务类型：" + row[3] + "\n委托数量：" + row[4]
                        + "\n确定撤销此委托吗？")
                .setPositiveButton("确定", new CheDanTypedConfirmListener(this, row[1], row[3], row[4]))
                .setNegativeButton("取消", new CheDanDismissListener(this)).show();
    }

    @Override
    public void request() {
        // The list needs no controls, so the body is empty.
        ServiceFacade.sendPlainRequest(frameId, PAGE_LIST, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        // Every item is posted, whatever its type; handleData ignores types other than DataMessage
        // and AlertResponse.
        post(new CheDanDataRunnable(this, item));
    }

    public static void handleData(JhlcProductCheDan page, CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            int rows = data.getRowCount();
            CheDanTableModel model = new CheDanTableModel(page);
            String[][] values = page.rows(data);
            // The model is filled completely before it is set on the adapter and on page.model, so
            // a tap never sees a half-filled model.
            model.rowCount = rows;
            model.values = values;
            page.simpleListAdapter.setModel(model);
            page.model = model;
            page.post(new ProductCheDanRefreshTask(page, model, page.fieldNames));
            if (rows == 0) {
                // With no rows, the empty table is still installed and a toast task is posted as
                // well.
                page.post(new ProductCheDanToastTask(page));
            }
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            new AlertDialog.Builder(page.getContext()).setTitle(alert.getTitle()).setMessage(alert.getMessage())
                    .setPositiveButton("确定", alert.getMessageId() == MESSAGE_DONE
                            ? new CheDanCloseListener(page) : new CheDanNoopListener(page)).show();
            // Asked again after the dialog is shown, so the cancelled order drops out of the list.
            if (alert.getMessageId() == MESSAGE_DONE) {
                page.request();
            }
        }
    }

    /** The cancel of frame 3034: the product and the business type. */
    public static String buildRequest(JhlcProductCheDan page, String code, String bizType) {
        // For example, code 100001 with type T gives
        // "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=100001\r\nctrlid_1=36822\r\nctrlvalue_1=T".
        return "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=" + code + "\r\nctrlid_1=36822\r\nctrlvalue_1=" + bizType;
    }

    /** The cancel of frame 3051: the product, the business type and the remark. */
    public static String buildRequest(JhlcProductCheDan page, String code, String bizType, String remark) {
        return "ctrlcount=3\r\nctrlid_0=36801\r\nctrlvalue_0=" + code + "\r\nctrlid_1=36822\r\nctrlvalue_1=" + bizType
                + "\r\nctrlid_2=36823\r\nctrlvalue_2=" + remark;
    }

    /** An order: the product, its price and quantity, and the remark. */
    public static String buildRequest(JhlcProductCheDan page, String code, String price, String quantity, String remark) {
        // Four controls: 36801 the code, 2127 the price, 36804 the quantity, 36823 the remark.
        return "ctrlcount=4\r\nctrlid_0=36801\r\nctrlvalue_0=" + code + "\r\nctrlid_1=2127\r\nctrlvalue_1=" + price
                + "\r\nctrlid_2=36804\r\nctrlvalue_2=" + quantity + "\r\nctrlid_3=36823\r\nctrlvalue_3=" + remark;
    }

    public static int getPageId(JhlcProductCheDan page, int requestType) {
        return PAGE_ORDER;
    }

    /** Loading has ended: the progress dialog its start showed goes. */
    public void dismissProgressBar() {
        loadFinished = true;
        // The waiting indicator is hidden only when the frame has a page host.
        PageHost host = ModuleManager.getFrame().getPageHost();
        if (host != null) {
            host.hideWaiting();
        }
    }

    public static void setLoadFinished(JhlcProductCheDan page, boolean finished) {
        page.loadFinished = finished;
    }

    public static int getRequestType() {
        return REQUEST_ORDER;
    }
}
