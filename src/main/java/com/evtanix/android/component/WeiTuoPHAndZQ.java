package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.BeginDateListener;
import unnamed.ColumnHeaderModel;
import unnamed.ColumnHeaderUpdateTask;
import unnamed.DataMessage;
import unnamed.EndDateListener;
import unnamed.PhMessageHandler;
import unnamed.ServiceFacade;
import unnamed.ShowLoadingTask;

/**
 * 配号与中签 (frame 3050): the lottery numbers the account's new-share subscriptions got
 * (page 20438) or the numbers that won and the shares allotted (page 20439), between a begin and
 * an end date (yyyyMMdd under ctrl 36633 and 36634), chosen with date pickers; they start at 30
 * days ago and today. The status line names the query shown; a reply with no rows shows the
 * no-record line, which the next reply hides.
 */
public class WeiTuoPHAndZQ extends WeituoTablePage implements View.OnClickListener {

    public static final int FRAME_ID = 3050;
    public static final int PAGE_PH = 20438;
    public static final int PAGE_ZQ = 20439;
    public static final int CTRL_BEGIN_DATE = 36633;
    public static final int CTRL_END_DATE = 36634;

    private TextView beginDateView;
    private TextView endDateView;
    private TextView statusView;
    private TextView loadingText;
    private View loadingView;
    private String beginDate;
    private String endDate;
    private String beginValue;
    private String endValue;

    public WeiTuoPHAndZQ(Context context) {
        super(context);
    }

    public WeiTuoPHAndZQ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        beginDateView = (TextView) findViewById(R.id.ph_begin_date);
        endDateView = (TextView) findViewById(R.id.ph_end_date);
        statusView = (TextView) findViewById(R.id.ph_status);
        loadingView = findViewById(R.id.ph_loading);
        loadingText = (TextView) findViewById(R.id.ph_loading_text);
        Calendar calendar = Calendar.getInstance();
        new EndDateListener(this).onDateSet(null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        new BeginDateListener(this).onDateSet(null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        findViewById(R.id.ph_query).setOnClickListener(this);
        findViewById(R.id.zq_query).setOnClickListener(this);
        initTable();
    }

    @Override
    protected Handler createMessageHandler() {
        return new PhMessageHandler(this);
    }

    /** A date view opens a picker at its date; the two query buttons ask for numbers or allotments. */
    @Override
    public void onClick(View view) {
        if (view == beginDateView || view == endDateView) {
            boolean begin = view == beginDateView;
            String date = begin ? beginValue : endValue;
            DatePickerDialog.OnDateSetListener listener = begin ? new BeginDateListener(this)
                    : new EndDateListener(this);
            QueryDates.pick(getContext(), date, listener);
        } else {
            query(view.getId() == R.id.zq_query ? PAGE_ZQ : PAGE_PH);
        }
    }

    private void query(int pageId) {
        messageHandler.sendEmptyMessage(pageId == PAGE_ZQ ? 2 : 1);
        allocateInstanceId();
        if (instanceId == -1) {
            return;
        }
        ServiceFacade.sendPlainRequest(FRAME_ID, pageId, instanceId, "ctrlcount=2\r\nctrlid_0=" + CTRL_BEGIN_DATE
                + "\r\nctrlvalue_0=" + beginValue + "\r\nctrlid_1=" + CTRL_END_DATE + "\r\nctrlvalue_1=" + endValue
                + "\r\nreqctrl=" + pageId);
    }

    /** The page opens on the lottery numbers. */
    @Override
    public void request() {
        query(PAGE_PH);
    }

    /** Fills the table from a reply: its columns and titles, and its rows. */
    public static void applyTableData(WeiTuoPHAndZQ panel, DataMessage data) {
        panel.keepReplyColumns(data);
        int rows = data.getRowCount();
        ColumnHeaderModel model = new ColumnHeaderModel(panel);
        panel.showReplyRows(model, data, panel.replyIds, rows);
        panel.post(new ColumnHeaderUpdateTask(panel, model, panel.replyTitles));
        if (rows == 0) {
            panel.post(new ShowLoadingTask(panel));
        }
    }

    /** yyyy-MM-dd of a picker date (month zero-based). */
    public static String formatDate(WeiTuoPHAndZQ panel, int year, int month, int day) {
        return QueryDates.display(year, month, day);
    }

    /** yyyyMMdd of a picker date (month zero-based), as the request takes it. */
    public static String formatValue(WeiTuoPHAndZQ panel, int year, int month, int day) {
        return QueryDates.query(year, month, day);
    }

    public static void setBeginDate(WeiTuoPHAndZQ panel, String date) {
        panel.beginDate = date;
    }

    public static String getBeginDate(WeiTuoPHAndZQ panel) {
        return panel.beginDate;
    }

    public static void setBeginValue(WeiTuoPHAndZQ panel, String value) {
        panel.beginValue = value;
    }

    public static TextView beginDateView(WeiTuoPHAndZQ panel) {
        return panel.beginDateView;
    }

    public static void setEndDate(WeiTuoPHAndZQ panel, String date) {
        panel.endDate = date;
    }

    public static String getEndDate(WeiTuoPHAndZQ panel) {
        return panel.endDate;
    }

    public static void setEndValue(WeiTuoPHAndZQ panel, String value) {
        panel.endValue = value;
    }

    public static TextView endDateView(WeiTuoPHAndZQ panel) {
        return panel.endDateView;
    }

    public static TextView getStatusView(WeiTuoPHAndZQ panel) {
        return panel.statusView;
    }

    public static View getLoadingView(WeiTuoPHAndZQ panel) {
        return panel.loadingView;
    }

    public static TextView getLoadingText(WeiTuoPHAndZQ panel) {
        return panel.loadingText;
    }

    public static int[] getColumnKeys(WeiTuoPHAndZQ panel) {
        return panel.replyIds;
    }

    public static String[] getColumnTitles(WeiTuoPHAndZQ panel) {
        return panel.replyTitles;
    }

    public static int[] getHeaderColor(WeiTuoPHAndZQ panel) {
        return panel.replySortState;
    }
}
