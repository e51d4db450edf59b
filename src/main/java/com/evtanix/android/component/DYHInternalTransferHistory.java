package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.HeadlineData;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TransferHistoryHandler;
import unnamed.TransferHistoryToast;

/**
 * 多银行 内部转账查询: the transfers from one bank to another between two dates typed as yyyyMMdd
 * (frame 2902, page 20013, ctrl 36633 and 36634). Each reply row is one line of the list, its
 * cells joined by blanks; the dates start at 30 days ago and today.
 */
public class DYHInternalTransferHistory extends LinearLayout implements View.OnClickListener, PageLifecycle,
        RequestChannel {

    public static final int FRAME_ID = 2902;
    public static final int PAGE_ID = 20013;

    private EditText startDateEdit;
    private EditText endDateEdit;
    private ArrayAdapter<String> adapter;
    private Handler handler;
    private int instanceId = -1;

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
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        endDateEdit.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        startDateEdit.setText(format.format(calendar.getTime()));
        findViewById(R.id.query_button).setOnClickListener(this);
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        handler = new TransferHistoryHandler(this);
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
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
        Message msg = new Message();
        if (item instanceof DataMessage) {
            msg.what = 1;
            msg.obj = item;
        } else if (item instanceof AlertResponse) {
            msg.what = 3;
            msg.obj = item;
        } else {
            return;
        }
        handler.sendMessage(msg);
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

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
