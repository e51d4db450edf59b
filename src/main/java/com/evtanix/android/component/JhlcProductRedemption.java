/*
 * Redeems shares of a chosen collective-wealth product in two server steps. First, a row tap sets
 * productCode and selectedIndex, and submit sends the product and the typed shares as the order.
 * Next, the server's alert opens a confirm dialog, and confirmType records whether it carried the
 * option (3017). getPageId maps REQUEST_ORDER to 20244 and the REQUEST_CONFIRM from getRequestType
 * to 20245. receive posts every item in a RedemptionDataTask, and handleData installs tables,
 * switching between the list and the empty hint. When a redemption is done it sets
 * restoreSelection and asks for the list again.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.RedemptionCloseListener;
import unnamed.RedemptionConfirmListener;
import unnamed.RedemptionDataTask;
import unnamed.RedemptionDismissListener;
import unnamed.RedemptionErrorTask;
import unnamed.RedemptionNoopListener;
import unnamed.RedemptionOnDismissListener;
import unnamed.RedemptionRefreshTask;
import unnamed.RedemptionTableModel;
import unnamed.RedemptionTextTask;
import unnamed.ServiceFacade;

/**
 * 集合理财赎回 (frame 3033): the products held (page 20243), and the redemption of shares of the
 * chosen one. The shares go to the server (page 20244; ctrl 36801 the product, 36804 the shares),
 * which answers with the redemption to confirm: message 3016, or 3017 when the shares are more than
 * the product redeems at once, whose confirmation says (ctrl 36821, the page's option box) whether
 * the rest is redeemed later. OK sends the confirmation (page 20245); message 3004 is the redemption
 * done, after which the list is asked for again and the chosen row chosen again.
 */
public class JhlcProductRedemption extends JhlcTable implements View.OnClickListener {

    public static final int FRAME_ID = 3033;
    public static final int PAGE_LIST = 20243;
    public static final int PAGE_ORDER = 20244;
    public static final int PAGE_CONFIRM = 20245;
    public static final int MESSAGE_CONFIRM = 3016;
    public static final int MESSAGE_CONFIRM_OPTION = 3017;
    public static final int MESSAGE_DONE = 3004;

    /**
     * Any request type other than REQUEST_CONFIRM maps to the order page in getPageId.
     */
    private static final int REQUEST_ORDER = 1;
    private static final int REQUEST_CONFIRM = 2;

    static final int[] FIELD_IDS = {2631, 2632, 2635, 2633};
    static final String[] FIELD_NAMES = {"产品代码", "产品名称", "可赎回份额", "产品净值"};

    /**
     * -1 until a row is tapped; getSelectedIndex hands it out so the row can be chosen again.
     */
    private int selectedIndex = -1;
    /**
     * Set to true only when message 3004 arrives, just before the list is asked for again; read
     * through needRestoreSelection.
     */
    private boolean restoreSelection;
    /**
     * 1 when the confirm came as 3017 and the option box applies, 0 for 3016.
     */
    private int confirmType;
    /**
     * Null until a row is tapped, and submit refuses while it is null.
     */
    private String productCode;
    private int[] textViewIds;
    private EditText inputView;
    private CheckBox optionCheckBox;
    private View emptyContent;

    public JhlcProductRedemption(Context context) {
        this(context, null);
    }

    public JhlcProductRedemption(Context context, AttributeSet attrs) {
        super(context, attrs, FRAME_ID, FIELD_IDS, FIELD_NAMES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textViewIds = new int[] {R.id.jhlc_value_1, R.id.jhlc_label_1, R.id.jhlc_value_0};
        inputView = (EditText) findViewById(R.id.jhlc_amount);
        optionCheckBox = (CheckBox) findViewById(R.id.jhlc_option);
        findViewById(R.id.jhlc_submit).setOnClickListener(this);
        emptyContent = findViewById(R.id.jhlc_empty);
        initList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the list go through the same path as a drag selection.
        onDragableItemSelect(position);
    }

    /** A row's product becomes the one to redeem: its name and the shares that can be redeemed. */
    public void onDragableItemSelect(int index) {
        selectedIndex = index;
        // Columns follow FIELD_IDS: 0 the code, 1 the name, 2 the shares that can be redeemed.
        String[] row = model.getValues()[index];
        productCode = row[0];
        // For example, row 100001, Alpha, 500 gives the texts "100001 Alpha" and "500".
        post(new RedemptionTextTask(this, row[0] + " " + row[1], row[2]));
    }

    @Override
    public void onClick(View v) {
        String shares = inputView.getText().toString().trim();
        // The product is checked before the shares, so with neither given only the product prompt
        // shows.
        String message = productCode == null ? "请选择产品！" : shares.length() == 0 ? "请输入赎回份额！" : null;
        if (message != null) {
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
                    .setPositiveButton("确定", new RedemptionNoopListener(this)).create();
            // Set on the dialog itself, so it also runs when the dialog is closed without the
            // button.
            dialog.setOnDismissListener(new RedemptionOnDismissListener(this));
            dialog.show();
            return;
        }
        // The shares go as the trimmed text the user typed; no number check is made here.
        ServiceFacade.sendPlainRequest(frameId, getPageId(this, REQUEST_ORDER), instanceId,
                "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=" + productCode
                        + "\r\nctrlid_1=36804\r\nctrlvalue_1=" + shares);
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(frameId, PAGE_LIST, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        post(new RedemptionDataTask(this, item));
    }

    public static void handleData(JhlcProductRedemption page, CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            // A table without column ids posts the error task and leaves the current model and
            // list in place.
            if (data.getColumnIds() == null) {
                page.post(new RedemptionErrorTask(page));
                return;
            }
            int rows = data.getRowCount();
            RedemptionTableModel model = new RedemptionTableModel(page);
            String[][] values = page.rows(data);
            model.rowCount = rows;
            model.values = values;
            page.simpleListAdapter.setModel(model);
            page.model = model;
            // The list is shown when there are rows and the empty hint when there are none, before
            // the refresh task is posted.
            switchContent(page, rows > 0 ? page.listview : page.emptyContent);
            page.post(new RedemptionRefreshTask(page, model, page.fieldNames));
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext())
                    .setTitle(alert.getTitle() != null ? alert.getTitle() : "提示").setMessage(alert.getMessage());
            if (alert.getMessageId() == MESSAGE_CONFIRM || alert.getMessageId() == MESSAGE_CONFIRM_OPTION) {
                // Both 3016 and 3017 get the confirm and cancel buttons; only 3017 sets
                // confirmType to 1.
                page.confirmType = alert.getMessageId() == MESSAGE_CONFIRM_OPTION ? 1 : 0;
                builder.setPositiveButton("确定", new RedemptionConfirmListener(page))
                        .setNegativeButton("取消", new RedemptionDismissListener(page));
            } else {
                // Any other message, including 3004, gets a single button with the close listener.
                builder.setPositiveButton("确定", new RedemptionCloseListener(page));
            }
            builder.show();
            if (alert.getMessageId() == MESSAGE_DONE) {
                page.restoreSelection = true;
                page.request();
            }
        }
    }

    public static int getPageId(JhlcProductRedemption page, int requestType) {
        // For example, REQUEST_CONFIRM (2) gives 20245, and REQUEST_ORDER (1) or any other value
        // gives 20244.
        return requestType == REQUEST_CONFIRM ? PAGE_CONFIRM : PAGE_ORDER;
    }

    public static int getRequestType() {
        return REQUEST_CONFIRM;
    }

    public static int getConfirmType(JhlcProductRedemption page) {
        return page.confirmType;
    }

    public static CheckBox getOptionCheckBox(JhlcProductRedemption page) {
        return page.optionCheckBox;
    }

    public static EditText getInputView(JhlcProductRedemption page) {
        return page.inputView;
    }

    public static int getSelectedIndex(JhlcProductRedemption page) {
        return page.selectedIndex;
    }

    public static boolean needRestoreSelection(JhlcProductRedemption page) {
        return page.restoreSelection;
    }

    public static int[] getTextViewIds(JhlcProductRedemption page) {
        return page.textViewIds;
    }

    public static View getEmptyContent(JhlcProductRedemption page) {
        return page.emptyContent;
    }

    /** Shows one of the two contents, the list or the empty hint. */
    public static void switchContent(JhlcProductRedemption page, View content) {
        // Each view is visible only when it is the one passed, so passing any third view hides
        // both.
        page.listview.setVisibility(content == page.listview ? View.VISIBLE : View.GONE);
        page.emptyContent.setVisibility(content == page.emptyContent ? View.VISIBLE : View.GONE);
    }

}
