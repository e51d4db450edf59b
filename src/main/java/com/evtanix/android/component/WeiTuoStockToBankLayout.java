/*
 * Shows a bank-to-stock transfer form and sends its values as one plain request. The flow is
 * request, then a control reply that fills the form, then a submit that is answered by alerts.
 * receive() posts each reply to the UI thread. showInfo() fills the form's controls, and
 * showAlert() either asks for a confirm or shows a plain result. Every send first takes a fresh
 * instance id from InstanceIdPool, and onRemove() unregisters the layout from that pool again.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.BankInfoRunnable;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.InstanceIdPool;
import unnamed.MessageLinesRunnable;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.StockToBankCancelListener;
import unnamed.StockToBankCloseListener;
import unnamed.StockToBankConfirmListener;
import unnamed.StockToBankDialogNoopListener;
import unnamed.StockToBankDismissListener;
import unnamed.TradeRecordRunnable;
import unnamed.ViewVisibilityRunnable;

/**
 * 证券转银行 (2621/1828): the form's controls come as a control reply (116 the banks, one a line;
 * 104 the transferable money as lines; 103 funds password and 120 amount, hidden when flagged
 * 0x08000000). Submit (reqctrl=6012) is answered by an alert: id 3013 asks to confirm, and the
 * confirm carries the transfer out (2623/1831); id 3012 is a transfer done and refreshes the form.
 */
public class WeiTuoStockToBankLayout extends PlainPageLayout implements View.OnClickListener, RequestChannel {

    public static final int FRAME_ID = 2621;
    public static final int PAGE_ID = 1828;
    public static final int CONFIRM_ALERT_ID = 3013;
    /**
     * Any control whose flags have this bit set is hidden with View.GONE; nothing in this class
     * makes it visible again.
     */
    private static final int HIDDEN_FLAG = 0x08000000;

    private Spinner bankSpinner;
    private EditText passwordEdit;
    private EditText amountEdit;
    private TextView textView;
    /**
     * Holds the bank text last put into the spinner, so the adapter is rebuilt only when the list
     * really changes and the user's pick survives a refresh.
     */
    private String lastBanks;
    /**
     * Starts at -1, so a failed first allocation sends -1.
     */
    private int instanceId = -1;

    public WeiTuoStockToBankLayout(Context context) {
        super(context);
    }

    public WeiTuoStockToBankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bankSpinner = (Spinner) findViewById(R.id.sp_yinhang);
        passwordEdit = (EditText) findViewById(R.id.et_second_code);
        amountEdit = (EditText) findViewById(R.id.et_second_amount);
        textView = (TextView) findViewById(R.id.tv_hint);
        ((Button) findViewById(R.id.bt_second_confirm)).setOnClickListener(this);
    }

    /** Each request takes an id from the pool; when none is had the last one is sent. */
    public int getInstanceid() {
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, getInstanceid(), "");
    }

    @Override
    public void onClick(View v) {
        // A hidden input still goes into the request, as an empty string.
        String password = passwordEdit.getText().toString();
        String amount = amountEdit.getText().toString();
        // Only a visible input must be filled. Its alert uses id 0, which is not the confirm id,
        // so it is a plain dialog.
        if (passwordEdit.getVisibility() == View.VISIBLE && password.length() == 0) {
            showAlert(this, null, getResources().getString(R.string.yzzz_bankcode_null), 0);
            return;
        }
        if (amountEdit.getVisibility() == View.VISIBLE && amount.length() == 0) {
            showAlert(this, null, getResources().getString(R.string.yzzz_price_null), 0);
            return;
        }
        // The bank is sent as the spinner's zero-based position, not its text: the second line of
        // the list is sent as 1, and AdapterView.INVALID_POSITION (-1) is sent when nothing is
        // selected.
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, getInstanceid(), "ctrlcount=3\r\nctrlid_0=116\r\nctrlvalue_0="
                + bankSpinner.getSelectedItemPosition() + "\r\nctrlid_1=103\r\nctrlvalue_1=" + password
                + "\r\nctrlid_2=120\r\nctrlvalue_2=" + amount + "\r\nreqctrl=6012");
    }

    @Override
    public void receive(CachedItem item) {
        // Both kinds of reply are handed to post(), so the views change on the UI thread; other
        // item types are dropped.
        if (item instanceof ControlDataEvent) {
            post(new BankInfoRunnable(this, item));
        } else if (item instanceof AlertResponse) {
            post(new TradeRecordRunnable(this, (AlertResponse) item));
        }
    }

    /** Applies the form's controls: hidden ones go, the bank list and the money lines are shown. */
    public static void showInfo(WeiTuoStockToBankLayout layout, CachedItem item) {
        ControlDataEvent evt = (ControlDataEvent) item;
        // ids[i] pairs with views[i], so 104, the money lines, steers the hint text view.
        int[] ids = {116, 103, 120, 104};
        View[] views = {layout.bankSpinner, layout.passwordEdit, layout.amountEdit, layout.textView};
        for (int i = 0; i < ids.length; i++) {
            if ((evt.getCtrlFlags(ids[i]) & HIDDEN_FLAG) != 0) {
                // run() is called directly, so the view is hidden at once on the calling thread
                // rather than queued.
                new ViewVisibilityRunnable(layout, views[i], View.GONE).run();
            }
        }
        String banks = evt.getCtrlValue(116);
        if (banks != null && !banks.equals(layout.lastBanks)) {
            layout.lastBanks = banks;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(layout.getContext(),
                    android.R.layout.simple_spinner_item, banks.split("\n"));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            layout.bankSpinner.setAdapter(adapter);
        }
        String money = evt.getCtrlValue(104);
        if (money != null) {
            new MessageLinesRunnable(layout, money).run();
        }
    }

    /** Shows the lines joined with blanks: "可取金额\n95000.00" shows "可取金额 95000.00". */
    public static void showMessageLines(WeiTuoStockToBankLayout layout, String[] lines) {
        // An empty array leaves the text view empty.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            sb.append(i == 0 ? "" : " ").append(lines[i]);
        }
        layout.textView.setText(sb.toString());
    }

    public static TextView getTextView(WeiTuoStockToBankLayout layout) {
        return layout.textView;
    }

    /**
     * An alert of id 3013 asks to confirm the transfer; any other is shown once, and closed,
     * refreshes the form when it told of a transfer done (3012). An empty text shows nothing.
     */
    public static void showAlert(WeiTuoStockToBankLayout layout, String caption, String text, int id) {
        if (text == null || text.length() == 0) {
            return;
        }
        // A null or empty caption falls back to the default title.
        String title = caption == null || caption.length() == 0 ? "提示：" : caption;
        AlertDialog dialog;
        if (id == CONFIRM_ALERT_ID) {
            dialog = new AlertDialog.Builder(layout.getContext()).setTitle(title).setMessage(text)
                    .setPositiveButton("确定", new StockToBankConfirmListener(layout))
                    .setNegativeButton("取消", new StockToBankCancelListener(layout)).create();
            dialog.setOnDismissListener(new StockToBankCloseListener(layout));
        } else {
            dialog = new AlertDialog.Builder(layout.getContext()).setTitle(title).setMessage(text)
                    .setPositiveButton("确定", new StockToBankDialogNoopListener(layout)).create();
            dialog.setOnDismissListener(new StockToBankDismissListener(layout, id));
        }
        dialog.show();
    }

    @Override
    public void onRemove() {
        // Unregisters the layout from InstanceIdPool, whose allocateId() call in getInstanceid()
        // took this layout.
        InstanceIdPool.unregister(this);
    }
}
