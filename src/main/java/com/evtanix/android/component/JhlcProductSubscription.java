package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SubscriptionClearConfirmListener;
import unnamed.SubscriptionCloseListener;
import unnamed.SubscriptionCodeListener;
import unnamed.SubscriptionDataTask;
import unnamed.SubscriptionDismissListener;
import unnamed.SubscriptionNoopListener;
import unnamed.SubscriptionOnDismissListener;
import unnamed.SubscriptionRefreshTask;
import unnamed.SubscriptionSecondConfirmListener;
import unnamed.SubscriptionTableModel;

/**
 * 集合理财认购 (frame 3031) and 申购 (frame 3032): the products that can be bought (page 20233), the
 * available balance, and an order for the chosen product (page 20237 for 认购, 20238 for 申购; ctrl
 * 36801 the product code, 36804 the amount, reqctrl the request type). The frame comes with
 * runtime param 5 (as the JHLC menu opens it).
 * <p>
 * The server answers an order with an alert: message 3016 asks to confirm again (a product above
 * the customer's risk level), and OK confirms the order with the confirm request type; message
 * 3004 accepts it, and OK asks for the list again.
 */
public class JhlcProductSubscription extends JhlcTable implements View.OnClickListener {

    public static final int FRAME_SUBSCRIBE = 3031;
    public static final int FRAME_PURCHASE = 3032;
    public static final int PAGE_LIST = 20233;
    public static final int MESSAGE_CONFIRM = 3016;
    public static final int MESSAGE_ACCEPTED = 3004;
    /** The extra of the list reply that holds the available balance. */
    public static final int EXTRA_BALANCE = 36620;

    private static final int REQUEST_ORDER = 1;
    private static final int REQUEST_CONFIRMED = 2;

    static final int[] FIELD_IDS = {2631, 2632, 2633, 2634};
    static final String[] FIELD_NAMES = {"产品代码", "产品名称", "产品净值", "风险等级"};

    private int selectedIndex = -1;
    private boolean dataLoaded;
    private boolean listShown;
    private String availableBalance;
    private String productCode;
    private int[] balanceLabelIds;
    private int[] balanceValueIds;
    private EditText inputView;
    private TextView titleView;
    private View listContent;
    private View emptyContent;

    public JhlcProductSubscription(Context context) {
        this(context, null);
    }

    public JhlcProductSubscription(Context context, AttributeSet attrs) {
        super(context, attrs, FRAME_SUBSCRIBE, FIELD_IDS, FIELD_NAMES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        balanceLabelIds = new int[] {R.id.jhlc_label_0, R.id.jhlc_label_1};
        balanceValueIds = new int[] {R.id.jhlc_value_0, R.id.jhlc_value_1};
        titleView = (TextView) findViewById(R.id.jhlc_title);
        inputView = (EditText) findViewById(R.id.jhlc_amount);
        findViewById(R.id.jhlc_submit).setOnClickListener(this);
        emptyContent = findViewById(R.id.jhlc_empty);
        initList();
        listContent = listview;
    }

    /** A tapped row is the product to buy. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        productCode = model.getValues()[position][0];
        ((TextView) findViewById(balanceLabelIds[0])).setText("产品:");
        ((TextView) findViewById(balanceValueIds[0])).setText(productCode + " " + model.getValues()[position][1]);
    }

    @Override
    public void onClick(View v) {
        String amount = inputView.getText().toString().trim();
        if (productCode == null) {
            showAlert("请选择产品！");
        } else if (amount.length() == 0) {
            showAlert(frameId == FRAME_PURCHASE ? "请输入申购金额！" : "请输入认购金额！");
        } else {
            String action = frameId == FRAME_PURCHASE ? "申购" : "认购";
            new AlertDialog.Builder(getContext()).setTitle(action + "确认")
                    .setMessage("产品代码：" + productCode + "\n" + action + "金额：" + amount + "\n确定" + action + "吗？")
                    .setPositiveButton("确定", new SubscriptionClearConfirmListener(this))
                    .setNegativeButton("取消", new SubscriptionDismissListener(this)).show();
        }
    }

    private void showAlert(String message) {
        showAlert("提示", message, new SubscriptionNoopListener(this), new SubscriptionOnDismissListener(this));
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(frameId, PAGE_LIST, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        post(new SubscriptionDataTask(this, item));
    }

    /** A list reply refreshes the table; an alert is shown with the buttons its message id asks for. */
    public static void handleData(JhlcProductSubscription page, CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            int rows = data.getRowCount();
            SubscriptionTableModel model = new SubscriptionTableModel(page);
            model.rowCount = rows;
            model.values = page.rows(data);
            model.colors = page.colors(data);
            Object balance = data.getExtData(EXTRA_BALANCE);
            page.availableBalance = balance != null ? String.valueOf(balance) : null;
            page.simpleListAdapter.setModel(model);
            page.model = model;
            page.dataLoaded = true;
            // the list comes back at the row chosen before, or at its top
            page.selectedIndex = Math.max(page.selectedIndex, 0);
            page.post(new SubscriptionRefreshTask(page, model, page.fieldNames));
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext())
                    .setTitle(alert.getTitle() != null ? alert.getTitle() : "提示").setMessage(alert.getMessage());
            if (alert.getMessageId() == MESSAGE_CONFIRM) {
                builder.setPositiveButton("确定", new SubscriptionSecondConfirmListener(page))
                        .setNegativeButton("取消", new SubscriptionCloseListener(page));
            } else {
                builder.setPositiveButton("确定", new SubscriptionCodeListener(page, alert.getMessageId()));
            }
            builder.show();
        }
    }

    /**
     * The order body: the chosen product, the amount typed, and the request type. A confirmation
     * (the input is empty by then) confirms the order the server holds.
     */
    public static String buildRequest(JhlcProductSubscription page, int requestType) {
        if (requestType == REQUEST_CONFIRMED) {
            return "reqctrl=" + requestType;
        }
        return "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=" + page.productCode
                + "\r\nctrlid_1=36804\r\nctrlvalue_1=" + page.inputView.getText().toString().trim()
                + "\r\nreqctrl=" + requestType;
    }

    public static int getPageId(JhlcProductSubscription page, int frameId, int requestType) {
        return frameId == FRAME_PURCHASE ? 20238 : 20237;
    }

    public static int getRequestType() {
        return REQUEST_ORDER;
    }

    public static int getConfirmRequestType() {
        return REQUEST_CONFIRMED;
    }

    public static int getQueryPageId(JhlcProductSubscription page) {
        return PAGE_LIST;
    }

    public static int getQueryInstanceId(JhlcProductSubscription page) {
        return page.instanceId;
    }

    public static EditText getInputView(JhlcProductSubscription page) {
        return page.inputView;
    }

    public static String getAvailableBalance(JhlcProductSubscription page) {
        return page.availableBalance;
    }

    public static int[] getBalanceLabelIds(JhlcProductSubscription page) {
        return page.balanceLabelIds;
    }

    public static int[] getBalanceValueIds(JhlcProductSubscription page) {
        return page.balanceValueIds;
    }

    public static void setDataLoaded(JhlcProductSubscription page, boolean loaded) {
        page.dataLoaded = loaded;
    }

    public static View getEmptyContent(JhlcProductSubscription page) {
        return page.emptyContent;
    }

    public static View getListContent(JhlcProductSubscription page) {
        return page.listContent;
    }

    /** Shows one of the two contents, the list or the empty hint. */
    public static void switchContent(JhlcProductSubscription page, View content) {
        page.listContent.setVisibility(content == page.listContent ? View.VISIBLE : View.GONE);
        page.emptyContent.setVisibility(content == page.emptyContent ? View.VISIBLE : View.GONE);
    }

    public static void setListShown(JhlcProductSubscription page, boolean shown) {
        page.listShown = shown;
    }

    public static ListView getListView(JhlcProductSubscription page) {
        return page.listview;
    }

    public static int getSelectedIndex(JhlcProductSubscription page) {
        return page.selectedIndex;
    }

    public static void setSelectedIndex(JhlcProductSubscription page, int index) {
        page.selectedIndex = index;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        super.parseRuntimeParam(param);
        if (param != null && param.getValueType() == 5 && param.getValue() instanceof Integer) {
            titleView.setText(frameId == FRAME_PURCHASE ? "集合理财申购" : "集合理财认购");
        }
    }

}
