package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.RequestDataView;
import unnamed.ResponseData;
import unnamed.ServiceFacade;
import unnamed.TransferQueryClickListener;
import unnamed.TransferQueryHandler;
import unnamed.TransferQueryUpdater;

/**
 * 多银行 内部转账: money moved from one of the account's banks to another through the transfer
 * frame 2902. Page 20010 lists the banks and their money (a table, shown by the page as its own
 * data view); the page sends the bank given (116), the bank got (117), the first's password (96)
 * and the amount (98) on page 20004, and the server's question, an alert of page 20002, is
 * confirmed by an empty request of 20002.
 */
public class DYHInternalTransferQuery extends RequestPageLayout implements View.OnClickListener, RequestDataView {

    public static final int FRAME_ID = 2902;
    public static final int BANKS_PAGE_ID = 20010;
    public static final int SUBMIT_PAGE_ID = 20004;
    public static final int CONFIRM_PAGE_ID = 20002;

    private Spinner fromSpinner;
    private Spinner toSpinner;
    private EditText passwordEdit;
    private EditText amountEdit;
    private ArrayAdapter<String> bankAdapter;
    private List<String> bankNames = new ArrayList<String>();
    private Handler handler;

    public DYHInternalTransferQuery(Context context) {
        super(context);
    }

    public DYHInternalTransferQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fromSpinner = (Spinner) findViewById(R.id.sp_yinhang);
        toSpinner = (Spinner) findViewById(R.id.bank_to);
        passwordEdit = (EditText) findViewById(R.id.password);
        amountEdit = (EditText) findViewById(R.id.money);
        bankAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        ((ListView) findViewById(R.id.listview)).setAdapter(bankAdapter);
        findViewById(R.id.submit).setOnClickListener(this);
        handler = new TransferQueryHandler(this, null);
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, BANKS_PAGE_ID, instanceId, "");
    }

    @Override
    public void notifyRequest() {
        request();
    }

    @Override
    public void onClick(View v) {
        String password = passwordEdit.getText().toString();
        String amount = amountEdit.getText().toString();
        if (fromSpinner.getSelectedItemPosition() == toSpinner.getSelectedItemPosition()) {
            showHint(getResources().getString(R.string.bank_same));
            return;
        }
        if (password.length() == 0) {
            showHint(getResources().getString(R.string.yzzz_bankcode_null));
            return;
        }
        if (amount.length() == 0) {
            showHint(getResources().getString(R.string.yzzz_price_null));
            return;
        }
        ServiceFacade.sendPlainRequest(FRAME_ID, SUBMIT_PAGE_ID, instanceId, "ctrlcount=4\r\nctrlid_0=116\r\nctrlvalue_0="
                + fromSpinner.getSelectedItemPosition() + "\r\nctrlid_1=117\r\nctrlvalue_1="
                + toSpinner.getSelectedItemPosition() + "\r\nctrlid_2=96\r\nctrlvalue_2=" + password
                + "\r\nctrlid_3=98\r\nctrlvalue_3=" + amount + "\r\nreqctrl=" + SUBMIT_PAGE_ID);
    }

    /** A table goes to the data view; an alert to the handler (what 1). */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            post(new TransferQueryUpdater(this, item));
        } else if (item instanceof AlertResponse) {
            sendToHandler(handler, 1, item);
        }
    }

    /** The banks (first column) and their money (second) fill the list and both bank choices. */
    @Override
    public void setData(ResponseData dataModel) {
        DataMessage data = (DataMessage) dataModel;
        String[] names = data.getValues(0);
        String[] money = data.getValues(1);
        List<String> lines = new ArrayList<String>();
        bankNames = new ArrayList<String>();
        for (int r = 0; r < data.getRowCount(); r++) {
            String name = names != null && r < names.length ? names[r] : "";
            bankNames.add(name);
            lines.add(name + " " + (money != null && r < money.length ? money[r] : ""));
        }
        bankAdapter.clear();
        bankAdapter.addAll(lines);
        int from = fromSpinner.getSelectedItemPosition();
        int to = toSpinner.getSelectedItemPosition();
        fromSpinner.setAdapter(spinnerAdapter());
        toSpinner.setAdapter(spinnerAdapter());
        fromSpinner.setSelection(Math.max(0, Math.min(from, bankNames.size() - 1)));
        toSpinner.setSelection(Math.max(0, Math.min(to, bankNames.size() - 1)));
    }

    private ArrayAdapter<String> spinnerAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, bankNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * The question of a transfer asks to confirm; any other answer is shown, and one of a
     * transfer done (error code 0) empties the inputs and asks for the banks' money again.
     */
    public static void handleResponse(DYHInternalTransferQuery query, AlertResponse alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(query.getContext()).setTitle(alert.getTitle())
                .setMessage(alert.getMessage());
        if (alert.getPageId() == CONFIRM_PAGE_ID) {
            builder.setPositiveButton("确定", new TransferQueryClickListener(query)).setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("确定", null);
            if (alert.getErrorCode() == 0) {
                query.passwordEdit.setText("");
                query.amountEdit.setText("");
                query.request();
            }
        }
        builder.create().show();
    }

    public static RequestDataView getDataView(DYHInternalTransferQuery query) {
        return query;
    }

    public static int getInstanceId(DYHInternalTransferQuery query) {
        return query.instanceId;
    }
}
