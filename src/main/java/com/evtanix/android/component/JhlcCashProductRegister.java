/*
 * Lists the cash products open for signing and signs the chosen one with a trigger amount.
 * request() asks for the product table. receive() copies each returned column into a
 * ProductRegisterTask model, builds the spinner entries from product number and name, and posts a
 * refresh. A list tap moves the spinner to the matching entry. onClick maps the spinner choice
 * back to a model row and sends that row's product number with the typed amount. Server answers
 * are posted as an update task, and showMessageOf builds the dialog for such an answer.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ProductRegisterCancelListener;
import unnamed.ProductRegisterCloseListener;
import unnamed.ProductRegisterDismissListener;
import unnamed.ProductRegisterNoOpClickListener;
import unnamed.ProductRegisterRefreshTask;
import unnamed.ProductRegisterSubmitListener;
import unnamed.ProductRegisterTask;
import unnamed.ProductRegisterToastTask;
import unnamed.ProductRegisterUpdateTask;
import unnamed.ServiceFacade;

/**
 * 现金产品登记 (frame 3022): the cash-management products that can be signed (page 20223: 2606 the
 * product number, 2607 its code, 2632 its name, 34054 its redemption fee rate) in a list and in the
 * product choice; the chosen product is signed with the cash above which it sweeps idle cash in
 * (page 20224; ctrl 36801 the product, 36803 the amount). The server's message 3016 asks to confirm
 * again, which sends the confirmation; any other answer is shown with a close button.
 */
public class JhlcCashProductRegister extends JhlcTable implements View.OnClickListener {

    public static final int FRAME_ID = 3022;
    public static final int PAGE_LIST = 20223;
    public static final int PAGE_REGISTER = 20224;
    public static final int MESSAGE_CONFIRM = 3016;
    /**
     * When a message has this id, showMessageOf clears the amount input after showing it.
     */
    public static final int MESSAGE_DONE = 3004;

    /**
     * Private static and only read, so getCodeForType(page, 1) also gives the register page for
     * every instance.
     */
    private static int version = 1;

    /**
     * Paired with PRODUCT_NAMES by index and passed to the JhlcTable constructor as the page's
     * columns.
     */
    static final int[] PRODUCT_IDS = {2606, 2607, 2632, 34054};
    static final String[] PRODUCT_NAMES = {"产品编号", "产品代码", "产品名称", "赎回费率"};
    private String emptyProductHint = "没有可登记的产品";
    /**
     * Holds only the placeholder until a table arrives; receive() replaces it with rows + 1
     * entries.
     */
    private String[] productItems = {"请选择产品"};
    /**
     * One entry per returned column, each set to -1 by receive(); null before the first table.
     */
    private int[] statusCodes;
    private Spinner productSpinner;
    private EditText amountEdit;
    private TextView hintView;

    public JhlcCashProductRegister(Context context) {
        this(context, null);
    }

    public JhlcCashProductRegister(Context context, AttributeSet attrs) {
        super(context, attrs, FRAME_ID, PRODUCT_IDS, PRODUCT_NAMES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initList();
        productSpinner = (Spinner) findViewById(R.id.cash_product_spinner);
        amountEdit = (EditText) findViewById(R.id.amount_edit);
        hintView = (TextView) findViewById(R.id.jhlc_empty);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        // The spinner starts with the placeholder-only adapter; receive() only stores new entries
        // in productItems and sets no adapter itself.
        setProductSpinnerItems(this, productItems);
    }

    /** List row i is spinner entry i + 1, after the "请选择产品" entry. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        productSpinner.setSelection(position + 1);
    }

    @Override
    public void onClick(View view) {
        // Subtracting one removes the placeholder offset: the placeholder gives -1, entry 3 gives
        // model row 2.
        int index = productSpinner.getSelectedItemPosition() - 1;
        String amount = amountEdit.getText().toString().trim();
        // model is null until the first table arrives; the row bound also rejects a spinner index
        // past a shorter table.
        if (model == null || index < 0 || index >= model.getRowCount()) {
            showAlert("请选择产品!");
        } else if (amount.length() == 0) {
            showAlert("请输入触发金额!");
        } else {
            // getCodeForType gives 20224 when frameId is 3022 and -1 otherwise; e.g. product
            // number P and amount 1000 give ctrlcount=2, ctrlid_0=36801, ctrlvalue_0=P,
            // ctrlid_1=36803, ctrlvalue_1=1000, joined by CRLF.
            ServiceFacade.sendPlainRequest(frameId, getCodeForType(this, frameId), instanceId,
                    "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=" + model.getValueById(index, 2606)
                            + "\r\nctrlid_1=36803\r\nctrlvalue_1=" + amount);
        }
    }

    private void showAlert(String message) {
        // Client-side check failures use this inherited four-argument alert with a fixed 提示！
        // title.
        showAlert("提示！", message, new ProductRegisterNoOpClickListener(this),
                new ProductRegisterDismissListener(this));
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(frameId, PAGE_LIST, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            int rows = data.getRowCount();
            int[] keys = data.getDataIds();
            // A reply without column ids is dropped before any state changes, so the old model and
            // entries stay.
            if (keys == null) {
                return;
            }
            ProductRegisterTask listModel = new ProductRegisterTask(this);
            listModel.ids = keys;
            listModel.rows = rows;
            listModel.cols = keys.length;
            listModel.header = data.getTableHeaders();
            // Sized rows by column count; a column whose data is null leaves null cells in every
            // row.
            listModel.values = new String[rows][keys.length];
            statusCodes = new int[keys.length];
            for (int column = 0; column < keys.length; column++) {
                statusCodes[column] = -1;
                String[] cells = data.getData(keys[column]);
                for (int row = 0; cells != null && row < rows; row++) {
                    listModel.values[row][column] = cells[row];
                }
            }
            String[] items = new String[rows + 1];
            items[0] = "请选择产品";
            for (int row = 0; row < rows; row++) {
                // Each entry reads number-name, e.g. product 7 named N gives "7-N".
                items[row + 1] = listModel.getValueById(row, 2606) + "-" + listModel.getValueById(row, 2632);
            }
            productItems = items;
            // The adapter gets the model before the field; onClick reads the field to turn the
            // spinner choice into a row.
            simpleListAdapter.setModel(listModel);
            model = listModel;
            post(new ProductRegisterRefreshTask(this, listModel, listModel.header));
            // An empty table still replaces the model and leaves only the placeholder entry, then
            // posts a toast task.
            if (rows == 0) {
                post(new ProductRegisterToastTask(this));
            }
        } else if (item instanceof AlertResponse) {
            // The answer is handed on as it is; showMessageOf casts it back to AlertResponse.
            post(new ProductRegisterUpdateTask(this, item));
        }
    }

    /** The server's answer: 3016 asks to confirm again; any other is shown with a close button. */
    public static void showMessageOf(JhlcCashProductRegister page, CachedItem message) {
        // receive() posts this only for an AlertResponse, which the cast relies on.
        AlertResponse alert = (AlertResponse) message;
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext())
                .setTitle(alert.getTitle() != null ? alert.getTitle() : "提示:").setMessage(alert.getContent());
        if (alert.getMessageId() == MESSAGE_CONFIRM) {
            builder.setPositiveButton("确定", new ProductRegisterSubmitListener(page))
                    .setNegativeButton("取消", new ProductRegisterCancelListener(page));
        } else {
            builder.setNegativeButton("关闭", new ProductRegisterCloseListener(page));
        }
        builder.show();
        // Checked after show() and apart from the button branch, so 3004 gets the close button and
        // still clears the input.
        if (alert.getMessageId() == MESSAGE_DONE) {
            page.amountEdit.setText("");
        }
    }

    /** The page a business type sends its request to; the version stands for the confirmation. */
    public static int getCodeForType(JhlcCashProductRegister page, int type) {
        // E.g. type 3022 or type 1, the current version, gives 20224; any other type gives -1.
        return type == FRAME_ID || type == version ? PAGE_REGISTER : -1;
    }

    public static int getVersion() {
        return version;
    }

    public static int getBusinessType(JhlcCashProductRegister page) {
        return page.frameId;
    }

    public static int getRequestId(JhlcCashProductRegister page) {
        return page.instanceId;
    }

    public static int[] getProductIds(JhlcCashProductRegister page) {
        return page.fieldIds;
    }

    public static String[] getProductNames(JhlcCashProductRegister page) {
        return page.fieldNames;
    }

    public static int[] getStatusCodes(JhlcCashProductRegister page) {
        return page.statusCodes;
    }

    public static String[] getProductItems(JhlcCashProductRegister page) {
        return page.productItems;
    }

    public static String getEmptyProductHint(JhlcCashProductRegister page) {
        return page.emptyProductHint;
    }

    /** Keeps the products' entries for the choice. */
    public static void fillProductsOf(JhlcCashProductRegister page, String[] items) {
        // Replaces the entries without touching the spinner; setProductSpinnerItems has to follow
        // for them to show.
        page.productItems = items;
    }

    /** The product choice offers these entries. */
    public static void setProductSpinnerItems(JhlcCashProductRegister page, String[] items) {
        // A new adapter each call, so the spinner's selection goes back to the first entry, the
        // placeholder.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(page.getContext(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        page.productSpinner.setAdapter(adapter);
    }

    public static void setInputTextOf(JhlcCashProductRegister page, String text) {
        // Sets the input's hint, not its text, so a typed amount stays.
        page.amountEdit.setHint(text);
    }

    public static void setEmptyHint(JhlcCashProductRegister page, String text) {
        // Also makes the hint visible; nothing in this class hides it again.
        page.hintView.setText(text);
        page.hintView.setVisibility(View.VISIBLE);
    }
}
