package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.HeadlineData;
import unnamed.ServiceFacade;
import unnamed.TransferHistoryHandler;
import unnamed.TransferHistoryToast;

/**
 * 多银行 内部转账查询: the transfers from one bank to another between two dates typed as yyyyMMdd
 * (frame 2902, page 20013, ctrl 36633 and 36634). Each reply row is one line of the list, its
 * cells joined by blanks; the dates start at 30 days ago and today.
 */
public class DYHInternalTransferHistory extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2902;
    public static final int PAGE_ID = 20013;

    private EditText startDateEdit;
    private EditText endDateEdit;
    private ArrayAdapter<String> adapter;
    private Handler handler;

    public DYHInternalTransferHistory(Context context) {
        super(context);
    }

    public DYHInternalTransferHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startDateEdit = (EditText) findViewById(R.id.start_date);
        endDateEdit = (EditText) findViewById(R.id.end_date);
        QueryDates.showLastMonth(startDateEdit, endDateEdit);
        findViewById(R.id.query_button).setOnClickListener(this);
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        handler = new TransferHistoryHandler(this);
    }

    @Override
    public void onClick(View v) {
        request();
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0="
                + startDateEdit.getText().toString().trim() + "\r\nctrlid_1=36634\r\nctrlvalue_1="
                + endDateEdit.getText().toString().trim() + "\r\nreqctrl=" + PAGE_ID);
    }

    /** A table goes to the handler as it is (what 1), an alert as itself (what 3). */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            sendToHandler(handler, 1, item);
        } else if (item instanceof AlertResponse) {
            sendToHandler(handler, 3, item);
        }
    }

    /** Each row a line of its cells joined by blanks; a table without rows says there is no record. */
    public static void showTable(DYHInternalTransferHistory history, DataMessage table) {
        List<String> lines = new ArrayList<String>();
        int[] ids = table.getColumnIds();
        for (int r = 0; r < table.getRowCount(); r++) {
            StringBuilder line = new StringBuilder();
            for (int c = 0; ids != null && c < ids.length; c++) {
                String[] column = table.getColumnValues(ids[c]);
                line.append(c == 0 ? "" : " ").append(column != null && r < column.length ? column[r] : "");
            }
            lines.add(line.toString());
        }
        history.adapter.clear();
        history.adapter.addAll(lines);
        if (lines.isEmpty()) {
            history.post(new TransferHistoryToast(history));
        }
    }

    public static void showTextResult(DYHInternalTransferHistory history, HeadlineData data) {
        new AlertDialog.Builder(history.getContext()).setTitle(data.getTitle()).setMessage(data.getContent())
                .setPositiveButton("确定", null).create().show();
    }
}
