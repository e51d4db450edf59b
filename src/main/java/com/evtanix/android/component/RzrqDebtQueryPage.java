/*
 * onFinishInflate sets the day 30 days back into two fields kept in step, displayDate for the view
 * and queryDate for the request. A tap on the date view opens a dialog seeded by parsing
 * queryDate, with a DatePickerListener that gets the page, while any other click sends the
 * request. A reply is turned into one text line per row and handed to the list in a posted task.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.DatePickerListener;
import unnamed.ServiceFacade;

/**
 * 负债查询 (frame 2665): the credit account's financing debts opened on or after a day (page 20623,
 * ctrl 36633 the day as yyyyMMdd), one line each. The day is picked in a date dialog and shown as
 * yyyy-MM-dd; it starts 30 days back.
 */
public class RzrqDebtQueryPage extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2665;
    public static final int PAGE_QUERY = 20623;

    private TextView dateView;
    private ListView listView;
    private String displayDate;
    private String queryDate;

    public RzrqDebtQueryPage(Context context) {
        super(context);
    }

    public RzrqDebtQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateView = (TextView) findViewById(R.id.debt_query_date);
        dateView.setOnClickListener(this);
        findViewById(R.id.debt_query_button).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.debt_query_list);
        // Calendar months are zero-based, and the build methods add 1.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        displayDate = buildDisplayDate(this, year, month, day);
        queryDate = buildQueryDate(this, year, month, day);
        dateView.setText(displayDate);
    }

    @Override
    public void onClick(View v) {
        // Every view other than the date view here is the query button.
        if (v == dateView) {
            // Needs queryDate as eight yyyyMMdd digits; the month gets 1 taken off again for the
            // dialog.
            int year = Integer.parseInt(queryDate.substring(0, 4));
            int month = Integer.parseInt(queryDate.substring(4, 6)) - 1;
            int day = Integer.parseInt(queryDate.substring(6, 8));
            new DatePickerDialog(getContext(), new DatePickerListener(this), year, month, day).show();
        } else {
            request();
        }
    }

    @Override
    public void request() {
        // The day goes as control 36633; this body separates its lines with \r\n.
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_QUERY, instanceId,
                "ctrlcount=1\r\nctrlid_0=36633\r\nctrlvalue_0=" + queryDate);
    }

    /** One line per debt: each column's value, separated by blanks. */
    @Override
    public void receive(CachedItem item) {
        // Replies other than DataMessage are ignored.
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage data = (DataMessage) item;
        int[] ids = data.getColumnIds();
        final ArrayList<String> lines = new ArrayList<String>();
        // With no column ids no lines are built, and the list is still given an empty adapter.
        for (int row = 0; ids != null && row < data.getRowCount(); row++) {
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                // The blank goes in only once the line is non-empty, so a first value of "" leaves
                // no blank before the second; a null cell appends the word null.
                line.append(line.length() == 0 ? "" : " ").append(data.getData(id)[row]);
            }
            lines.add(line.toString());
        }
        // Setting the adapter is posted so it runs on the view's thread; lines is final for the
        // inner class.
        post(new Runnable() {
            public void run() {
                listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, lines));
            }
        });
    }

    /** month is zero-based, as the date dialog gives it. */
    public static String buildDisplayDate(RzrqDebtQueryPage page, int year, int month, int day) {
        // Example: month 0, day 9 gives "-01-09" after the four-digit year.
        return String.format("%04d-%02d-%02d", year, month + 1, day);
    }

    public static String buildQueryDate(RzrqDebtQueryPage page, int year, int month, int day) {
        // Same parts as the display form with no dashes; onClick parses it back by position.
        return String.format("%04d%02d%02d", year, month + 1, day);
    }

    public static void setDisplayDate(RzrqDebtQueryPage page, String date) {
        page.displayDate = date;
    }

    public static String getDisplayDate(RzrqDebtQueryPage page) {
        return page.displayDate;
    }

    public static void setQueryDate(RzrqDebtQueryPage page, String date) {
        page.queryDate = date;
    }

    public static TextView getDateView(RzrqDebtQueryPage page) {
        return page.dateView;
    }
}
