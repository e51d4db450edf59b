package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;


import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ZijinDetailHeaderRefreshTask;
import unnamed.NoZijinInfoToast;
import unnamed.RefreshClickListener;
import unnamed.RefreshKeyboardClickListener;
import unnamed.ResultDialogTask;
import unnamed.ServiceFacade;
import unnamed.ZijinDetailListAdapter;

/**
 * 资金明细: the capital flow of the trade account between two dates typed as yyyyMMdd (2611/1813,
 * ctrl 36633 and 36634), as a draggable column table. The dates start at 30 days ago and today.
 */
public class ZijinDetailQuery extends WeituoTablePage {
    public static final int FRAME_ID = 2611;
    public static final int PAGE_ID = 1813;
    public static final int CTRL_START_DATE = 36633;
    public static final int CTRL_END_DATE = 36634;

    private EditText startDateEdit;
    private EditText endDateEdit;
    private int[] columnIds;
    private String[] columnNames;
    /** Sort state of each column, -1 (unsorted) after every reply. */
    private int[] valueColors;

    public ZijinDetailQuery(Context context) {
        super(context);
    }

    public ZijinDetailQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startDateEdit = (EditText) findViewById(R.id.start_date);
        endDateEdit = (EditText) findViewById(R.id.end_date);
        QueryDates.showLastMonth(startDateEdit, endDateEdit);
        findViewById(R.id.query_button).setOnClickListener(new RefreshKeyboardClickListener(this));
        findViewById(R.id.refresh_bt).setOnClickListener(new RefreshClickListener(this));
        initTable();
    }

    /** True when both dates are eight digits and the start is not after the end; otherwise says why. */
    public static boolean isInputValid(ZijinDetailQuery query) {
        String start = query.startDateEdit.getText().toString().trim();
        String end = query.endDateEdit.getText().toString().trim();
        if (!start.matches("\\d{8}") || !end.matches("\\d{8}")) {
            query.post(new ResultDialogTask(query, "提示：", "请输入8位日期，如20260101"));
            return false;
        }
        if (start.compareTo(end) > 0) {
            query.post(new ResultDialogTask(query, "提示：", "起始日期不能晚于截止日期"));
            return false;
        }
        return true;
    }

    /** Asks for the capital flow between the two dates typed. */
    public void requestRefresh() {
        allocateInstanceId();
        if (instanceId == -1) {
            return;
        }
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "ctrlcount=2\r\nctrlid_0="
                + CTRL_START_DATE + "\r\nctrlvalue_0=" + startDateEdit.getText().toString().trim()
                + "\r\nctrlid_1=" + CTRL_END_DATE + "\r\nctrlvalue_1=" + endDateEdit.getText().toString().trim()
                + "\r\nreqctrl=" + PAGE_ID);
    }

    @Override
    public void request() {
        requestRefresh();
    }

    /**
     * A table fills the rows (a table without rows shows the no-capital toast); an alert is shown
     * and, closed, recorded under 2611.
     */
    @Override
    public void receive(CachedItem packet) {
        if (packet instanceof DataMessage) {
            final DataMessage data = (DataMessage) packet;
            post(new Runnable() {
                public void run() {
                    showTable(data);
                }
            });
        } else if (packet instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) packet;
            post(new ResultDialogTask(this, alert.getTitle(), alert.getMessage()));
        }
    }

    protected void showTable(DataMessage data) {
        int[] ids = data.getColumnIds();
        if (ids == null) {
            return;
        }
        columnIds = ids;
        columnNames = data.getHeaders();
        valueColors = unsortedColumns(ids.length);
        ZijinDetailListAdapter listModel = new ZijinDetailListAdapter(this);
        int rows = showTableModel(listModel, data);
        new ZijinDetailHeaderRefreshTask(this, listModel, columnNames).run();
        if (rows == 0) {
            post(new NoZijinInfoToast(this));
        }
    }

    public static int[] getColumnIds(ZijinDetailQuery query) {
        return query.columnIds;
    }

    public static String[] getColumnNames(ZijinDetailQuery query) {
        return query.columnNames;
    }

    public static int[] getValueColors(ZijinDetailQuery query) {
        return query.valueColors;
    }

    /** The page's instance id, recorded with 2611 when a result alert closes. */
    public static int getPageParam(ZijinDetailQuery query) {
        return query.instanceId;
    }
}
