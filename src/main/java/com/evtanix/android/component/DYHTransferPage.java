package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.ServiceFacade;

/**
 * A multi-bank (多银行) transfer form on the transfer frame 2902: page 20001 gives the form's
 * controls (116 the banks, one a line; 104 the transferable money as lines), the page's submit
 * sends the bank, a password and the amount, and the server answers with an alert. An alert
 * whose page id is the page's confirm page asks to confirm, and the confirm (an empty request of
 * that page) carries the transfer out; the alert of a transfer done refreshes the form.
 */
public abstract class DYHTransferPage extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2902;
    public static final int FORM_PAGE_ID = 20001;

    private Spinner bankSpinner;
    private EditText passwordEdit;
    private EditText amountEdit;
    private TextView hintView;
    private String lastBanks;
    private Handler handler;
    /** The page of the submit request. */
    private final int submitPageId;
    /** The page whose empty request confirms a submit. */
    private final int confirmPageId;
    /** The controls of the bank, the password and the amount in a submit. */
    private final int[] submitCtrlIds;

    public DYHTransferPage(Context context, int submitPageId, int confirmPageId, int[] submitCtrlIds) {
        this(context, null, submitPageId, confirmPageId, submitCtrlIds);
    }

    public DYHTransferPage(Context context, AttributeSet attrs, int submitPageId, int confirmPageId,
            int[] submitCtrlIds) {
        super(context, attrs);
        this.submitPageId = submitPageId;
        this.confirmPageId = confirmPageId;
        this.submitCtrlIds = submitCtrlIds;
    }

    /** The confirm dialog's positive button. */
    protected abstract DialogInterface.OnClickListener createConfirmListener();

    /** The handler that the page's alerts go to (what 1). */
    protected abstract Handler createHandler();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bankSpinner = (Spinner) findViewById(R.id.sp_yinhang);
        passwordEdit = (EditText) findViewById(R.id.password);
        amountEdit = (EditText) findViewById(R.id.money);
        hintView = (TextView) findViewById(R.id.tv_hint);
        findViewById(R.id.submit).setOnClickListener(this);
        handler = createHandler();
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, FORM_PAGE_ID, instanceId, "");
    }

    @Override
    public void onClick(View v) {
        String password = passwordEdit.getText().toString();
        String amount = amountEdit.getText().toString();
        if (password.length() == 0) {
            showHint(getResources().getString(R.string.yzzz_bankcode_null));
            return;
        }
        if (amount.length() == 0) {
            showHint(getResources().getString(R.string.yzzz_price_null));
            return;
        }
        int[] ids = submitCtrlIds;
        ServiceFacade.sendPlainRequest(FRAME_ID, submitPageId, instanceId, "ctrlcount=3\r\nctrlid_0=" + ids[0]
                + "\r\nctrlvalue_0=" + bankSpinner.getSelectedItemPosition() + "\r\nctrlid_1=" + ids[1]
                + "\r\nctrlvalue_1=" + password + "\r\nctrlid_2=" + ids[2] + "\r\nctrlvalue_2=" + amount
                + "\r\nreqctrl=" + submitPageId);
    }

    /** The form's controls fill the page; an alert goes to the page's handler (what 1). */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof ControlDataEvent) {
            post(new Runnable() {
                final ControlDataEvent evt = (ControlDataEvent) item;

                public void run() {
                    showForm(evt);
                }
            });
        } else if (item instanceof AlertResponse) {
            sendToHandler(handler, 1, item);
        }
    }

    private void showForm(ControlDataEvent evt) {
        String banks = evt.getCtrlValue(116);
        if (banks != null && !banks.equals(lastBanks)) {
            lastBanks = banks;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_item, banks.split("\n"));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bankSpinner.setAdapter(adapter);
        }
        String money = evt.getCtrlValue(104);
        if (money != null) {
            hintView.setText(money.trim().replace('\n', ' '));
        }
    }

    /**
     * An alert of the confirm page asks to confirm; any other is shown, and one of a transfer
     * done (error code 0) empties the inputs and asks for the form again.
     */
    protected void showResult(AlertResponse alert) {
        if (alert.getPageId() == confirmPageId) {
            showDialog(alert.getTitle(), alert.getMessage(), createConfirmListener());
            return;
        }
        showDialog(alert.getTitle(), alert.getMessage(), null);
        if (alert.getErrorCode() == 0) {
            passwordEdit.setText("");
            amountEdit.setText("");
            request();
        }
    }

    private void showDialog(String title, String message, DialogInterface.OnClickListener confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(title == null || title.length() == 0 ? "提示：" : title).setMessage(message);
        if (confirm != null) {
            builder.setPositiveButton("确定", confirm).setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("确定", null);
        }
        builder.create().show();
    }
}
