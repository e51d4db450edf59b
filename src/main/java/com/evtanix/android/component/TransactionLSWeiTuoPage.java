/*
 * Queries historical orders between two dates and shows them in the table that WeituoTablePage
 * provides. onFinishInflate fills both dates from a single Calendar before initTable runs. Each
 * date is held twice: as display text for its TextView and as query text, which is the only form
 * request sends. Replies are handled in onDataMessage, which takes the column ids and headers from
 * the reply itself, resets the sort state and fills a new model. It then posts the header and
 * empty-result updates to the view. createMessageHandler supplies a handler bound to this page,
 * and static accessors expose the date and column fields to the helper classes built around it.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.DataMessage;
import unnamed.ServiceFacade;
import unnamed.TransactionLSWeiTuoEndDateListener;
import unnamed.TransactionLSWeiTuoHeaderUpdater;
import unnamed.TransactionLSWeiTuoListModel;
import unnamed.TransactionLSWeiTuoMessageHandler;
import unnamed.TransactionLSWeiTuoStartDateListener;
import unnamed.TransactionLSWeiTuoToastRunnable;

/**
 * 历史委托 as a draggable column table: the orders between a start and an end date (2611/1811, the
 * dates as yyyyMMdd under ctrl 36633 and 36634), chosen with date pickers; they start at 30 days
 * ago and today.
 */
public class TransactionLSWeiTuoPage extends WeituoTablePage implements View.OnClickListener {
    /**
     * request sends the start date under 36633 and the end date under 36634.
     */
    public static final int FRAME_ID = 2611;
    public static final int PAGE_ID = 1811;
    public static final int CTRL_START_DATE = 36633;
    public static final int CTRL_END_DATE = 36634;

    private TextView startDateView;
    private TextView endDateView;
    /**
     * The *DateText fields hold the yyyy-MM-dd display form; the *QueryDate fields hold the
     * yyyyMMdd form that goes into the request.
     */
    private String startDateText;
    private String endDateText;
    private String startQueryDate;
    private String endQueryDate;
    /**
     * Column ids and names come from the last reply that had column ids, and stay null before
     * that.
     */
    private int[] columnIds;
    private String[] columnNames;
    /** Sort state of each column, -1 (unsorted) after every reply. */
    private int[] headerIds;

    public TransactionLSWeiTuoPage(Context context) {
        super(context);
    }

    public TransactionLSWeiTuoPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startDateView = (TextView) findViewById(R.id.start_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        Calendar calendar = Calendar.getInstance();
        // The end date must be set before the shared Calendar moves back 30 days. On day 31 of a
        // 31-day month, for example, the start becomes day 1 of the same month.
        setDate(false, calendar);
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        setDate(true, calendar);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        findViewById(R.id.query_button).setOnClickListener(this);
        // The table is set up only after both dates and listeners are in place.
        initTable();
    }

    @Override
    protected Handler createMessageHandler() {
        return new TransactionLSWeiTuoMessageHandler(this);
    }

    private void setDate(boolean start, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed on unchanged, because both formatters expect
        // a zero-based month.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (start) {
            startDateText = formatDisplayDate(this, year, month, day);
            startQueryDate = formatQueryDate(this, year, month, day);
            startDateView.setText(startDateText);
        } else {
            endDateText = formatDisplayDate(this, year, month, day);
            endQueryDate = formatQueryDate(this, year, month, day);
            endDateView.setText(endDateText);
        }
    }

    /** Opens a picker at the date shown for a date view; the query button asks for the orders. */
    @Override
    public void onClick(View view) {
        // Views are compared by identity; any other registered view, which here is only the query
        // button, sends the request.
        if (view == startDateView || view == endDateView) {
            boolean start = view == startDateView;
            String date = start ? startQueryDate : endQueryDate;
            DatePickerDialog.OnDateSetListener listener = start ? new TransactionLSWeiTuoStartDateListener(this)
                    : new TransactionLSWeiTuoEndDateListener(this);
            // The picker opens at the current query form of the chosen date.
            QueryDates.pick(getContext(), date, listener);
        } else {
            request();
        }
    }

    @Override
    public void request() {
        // Getting -1 means no instance id could be allocated, so nothing is sent.
        allocateInstanceId();
        if (instanceId == -1) {
            return;
        }
        // With query dates S and E the body is ctrlcount=2, ctrlid_0=36633, ctrlvalue_0=S,
        // ctrlid_1=36634, ctrlvalue_1=E and reqctrl=1811, joined by CRLF.
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "ctrlcount=2\r\nctrlid_0="
                + CTRL_START_DATE + "\r\nctrlvalue_0=" + startQueryDate + "\r\nctrlid_1=" + CTRL_END_DATE
                + "\r\nctrlvalue_1=" + endQueryDate + "\r\nreqctrl=" + PAGE_ID);
    }

    /** Fills the table from a reply; a reply with no rows shows the no-record toast. */
    public static void onDataMessage(TransactionLSWeiTuoPage page, DataMessage data) {
        int[] ids = data.getColumnIds();
        // A reply without column ids is ignored, and the table keeps its previous contents.
        if (ids == null) {
            return;
        }
        page.columnIds = ids;
        page.columnNames = data.getHeaders();
        // One sort entry per column, all unsorted, because a new reply can bring a different
        // column set.
        page.headerIds = unsortedColumns(ids.length);
        TransactionLSWeiTuoListModel model = new TransactionLSWeiTuoListModel(page);
        // showTableModel returns the number of rows it shows, which decides whether the toast
        // appears.
        int rows = page.showTableModel(model, data);
        // The header update is posted with this reply's column names.
        page.post(new TransactionLSWeiTuoHeaderUpdater(page, model, page.columnNames));
        if (rows == 0) {
            page.post(new TransactionLSWeiTuoToastRunnable(page));
        }
    }

    /** yyyy-MM-dd of a picker date (month zero-based). */
    public static String formatDisplayDate(TransactionLSWeiTuoPage page, int year, int month, int day) {
        // Delegates to QueryDates.display; the page argument is not used.
        return QueryDates.display(year, month, day);
    }

    /** yyyyMMdd of a picker date (month zero-based), as the request takes it. */
    public static String formatQueryDate(TransactionLSWeiTuoPage page, int year, int month, int day) {
        // Delegates to QueryDates.query; the page argument is not used.
        return QueryDates.query(year, month, day);
    }

    public static void setStartDateText(TransactionLSWeiTuoPage page, String text) {
        // Only the field changes; the TextView has to be updated separately through
        // getStartDateView.
        page.startDateText = text;
    }

    public static String getStartDateText(TransactionLSWeiTuoPage page) {
        return page.startDateText;
    }

    public static void setStartQueryDate(TransactionLSWeiTuoPage page, String date) {
        // Read by the next request and as the picker's starting date.
        page.startQueryDate = date;
    }

    public static TextView getStartDateView(TransactionLSWeiTuoPage page) {
        return page.startDateView;
    }

    public static void setEndDateText(TransactionLSWeiTuoPage page, String text) {
        // Only the field changes; the TextView has to be updated separately through
        // getEndDateView.
        page.endDateText = text;
    }

    public static String getEndDateText(TransactionLSWeiTuoPage page) {
        return page.endDateText;
    }

    public static void setEndQueryDate(TransactionLSWeiTuoPage page, String date) {
        // Read by the next request and as the picker's starting date.
        page.endQueryDate = date;
    }

    public static TextView getEndDateView(TransactionLSWeiTuoPage page) {
        return page.endDateView;
    }

    public static int[] getColumnIds(TransactionLSWeiTuoPage page) {
        return page.columnIds;
    }

    public static String[] getColumnNames(TransactionLSWeiTuoPage page) {
        return page.columnNames;
    }

    public static int[] getHeaderIds(TransactionLSWeiTuoPage page) {
        // Replaced with all-unsorted entries on every reply that has column ids.
        return page.headerIds;
    }
}
