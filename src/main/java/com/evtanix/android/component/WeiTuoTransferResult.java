/*
 * Queries bank-stock transfers between two picked dates and lists each reply row as a line of
 * text. onFinishInflate() seeds both dates by calling the date listeners directly; those listeners
 * store the values back through the static setters. onClick() either opens a picker at the stored
 * yyyyMMdd date or checks the order of the dates and calls request(). receive() turns a table
 * reply into strings, then swaps the adapter's contents on the UI thread; an alert becomes a
 * toast.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.TransferResultEndDateSetListener;
import unnamed.ServiceFacade;
import unnamed.TransferStartDateListener;

/**
 * 转账查询: the bank-stock transfers between two dates (2624/1832, ctrl 36633 and 36634 the first
 * and last day, yyyyMMdd). Each date is kept twice: yyyyMMdd for the request and yyyy-MM-dd on
 * show. They start at 30 days ago and today. Each reply row is one line of the list, its cells
 * joined by blanks.
 */
public class WeiTuoTransferResult extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2624;
    public static final int PAGE_ID = 1832;

    private TextView startDateView;
    private TextView endDateView;
    /**
     * yyyyMMdd values that go into the request; the *OnShow pair below holds the same dates for
     * display.
     */
    private String startDate;
    private String endDate;
    private String startDateOnShow;
    private String endDateOnShow;
    private ArrayAdapter<String> adapter;

    public WeiTuoTransferResult(Context context) {
        super(context);
    }

    public WeiTuoTransferResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startDateView = (TextView) findViewById(R.id.start_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        ((Button) findViewById(R.id.query_button)).setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        // The end date is set before the 30 days are taken away, because the same Calendar is
        // reused. Calendar.add crosses month and year bounds: the 10th of March less 30 days is
        // the 8th of February in a non-leap year.
        new TransferResultEndDateSetListener(this).onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DAY_OF_MONTH, -30);
        new TransferStartDateListener(this).onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // Starts empty; receive() fills it later.
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == startDateView || v == endDateView) {
            boolean start = v == startDateView;
            String date = start ? startDate : endDate;
            DatePickerDialog.OnDateSetListener listener = start ? new TransferStartDateListener(this)
                    : new TransferResultEndDateSetListener(this);
            // Parses the stored yyyyMMdd; the month digits "03" become 3 - 1 = 2, because the
            // picker takes zero-based months like Calendar.
            new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
                    Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
        } else if (startDate.compareTo(endDate) > 0) {
            Toast.makeText(getContext(), "起始日期不能晚于截止日期", Toast.LENGTH_SHORT).show();
        } else {
            request();
        }
    }

    @Override
    public void request() {
        // Uses the inherited instanceId and the same reqctrl as the page id.
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0="
                + startDate + "\r\nctrlid_1=36634\r\nctrlvalue_1=" + endDate + "\r\nreqctrl=" + PAGE_ID);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            // Rows are built before posting, so the UI thread only swaps contents; a reply with no
            // rows clears the list.
            final List<String> rows = new ArrayList<String>();
            for (int r = 0; r < data.getRowCount(); r++) {
                StringBuilder line = new StringBuilder();
                for (int c = 0; c < data.getColumnCount(); c++) {
                    String[] cells = data.getValues(c);
                    // A missing column or a short one adds an empty cell but keeps its separator,
                    // so gaps show as double blanks.
                    line.append(c == 0 ? "" : " ").append(cells != null && r < cells.length ? cells[r] : "");
                }
                rows.add(line.toString());
            }
            post(new Runnable() {
                public void run() {
                    // clear() then addAll() replaces the old lines rather than adding to them.
                    adapter.clear();
                    adapter.addAll(rows);
                }
            });
        } else if (item instanceof AlertResponse) {
            final String message = ((AlertResponse) item).getMessage();
            post(new Runnable() {
                public void run() {
                    // Only the alert's message is shown; its title is not used.
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called by the date listeners with the request form of a date; onClick() and request() read
     * it.
     */
    public static void setStartDate(WeiTuoTransferResult result, String date) {
        result.startDate = date;
    }

    public static void setEndDate(WeiTuoTransferResult result, String date) {
        result.endDate = date;
    }

    /**
     * The display form of a date kept beside the request form.
     */
    public static void setStartDateOnShow(WeiTuoTransferResult result, String date) {
        result.startDateOnShow = date;
    }

    public static void setEndDateOnShow(WeiTuoTransferResult result, String date) {
        result.endDateOnShow = date;
    }

    public static String getStartDateOnShow(WeiTuoTransferResult result) {
        return result.startDateOnShow;
    }

    public static String getEndDateOnShow(WeiTuoTransferResult result) {
        return result.endDateOnShow;
    }

    /**
     * The date views are exposed so the listeners can write the display form into them.
     */
    public static TextView getStartDateView(WeiTuoTransferResult result) {
        return result.startDateView;
    }

    public static TextView getEndDateView(WeiTuoTransferResult result) {
        return result.endDateView;
    }
}
