/*
 * Queries the account's collective-wealth orders between two days and lists them. Both days are
 * kept as eight-digit yyyyMMdd strings in startDate and endDate and shown in two views. A date
 * dialog changes a day through the static setters, whose listeners get the page. Submit checks the
 * order of the two days and then calls request. receive posts every item in a
 * ProductQueryDataTask, and handleData takes a table as the new model or an alert as a dialog or
 * toast.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ProductQueryCancelListener;
import unnamed.ProductQueryDataTask;
import unnamed.ProductQueryEndDateListener;
import unnamed.ProductQueryNoopListener;
import unnamed.ProductQueryRefreshTask;
import unnamed.ProductQueryStartDateListener;
import unnamed.ProductQueryTableModel;
import unnamed.ProductQueryToastTask;
import unnamed.ServiceFacade;

/**
 * 集合理财委托查询 (frame 3035): the account's collective-wealth orders from a first to a last day
 * (page 20246; ctrl 36633 and 36634, yyyyMMdd), picked in date dialogs; the days start at a month
 * back and today.
 */
public class JhlcProductQuery extends JhlcTable implements View.OnClickListener {

    public static final int FRAME_ID = 3035;
    public static final int PAGE_QUERY = 20246;

    /**
     * The same columns as the cancel page, in the same order.
     */
    static final int[] FIELD_IDS = {2135, 2631, 2632, 2636, 2606};
    static final String[] FIELD_NAMES = {"委托日期", "产品代码", "产品名称", "业务类型", "委托数量"};

    private TextView startDateView;
    private TextView endDateView;
    /**
     * Both stay fixed-width yyyyMMdd: showPicker slices them by position, and the compare in
     * onClick relies on equal width.
     */
    private String startDate;
    private String endDate;

    public JhlcProductQuery(Context context) {
        this(context, null);
    }

    public JhlcProductQuery(Context context, AttributeSet attrs) {
        super(context, attrs, FRAME_ID, FIELD_IDS, FIELD_NAMES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startDateView = (TextView) findViewById(R.id.jhlc_start_date);
        endDateView = (TextView) findViewById(R.id.jhlc_end_date);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        findViewById(R.id.jhlc_submit).setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        endDate = formatDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        // Calendar.add keeps the day within the earlier month, so the 31st moved back to a 30-day
        // month becomes the 30th.
        c.add(Calendar.MONTH, -1);
        startDate = formatDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        startDateView.setText(startDate);
        endDateView.setText(endDate);
        // Called after the two date views are set up.
        initList();
    }

    @Override
    public void onClick(View v) {
        if (v == startDateView) {
            showPicker(startDate, new ProductQueryStartDateListener(this));
        } else if (v == endDateView) {
            showPicker(endDate, new ProductQueryEndDateListener(this));
        } else if (startDate.compareTo(endDate) > 0) {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("起始日期不能晚于结束日期！")
                    .setPositiveButton("确定", new ProductQueryNoopListener(this)).show();
        } else {
            request();
        }
    }

    private void showPicker(String date, DatePickerDialog.OnDateSetListener listener) {
        // Characters 0-3 are the year, 4-5 the month and 6-7 the day; one is taken off the month
        // because the dialog counts months from zero.
        new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
    }

    @Override
    public void request() {
        // The query runs with whatever days the fields hold, and it also runs when called from
        // elsewhere.
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_QUERY, instanceId, "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0="
                + startDate + "\r\nctrlid_1=36634\r\nctrlvalue_1=" + endDate);
    }

    @Override
    public void receive(CachedItem item) {
        post(new ProductQueryDataTask(this, item));
    }

    public static void handleData(JhlcProductQuery page, CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            int rows = data.getRowCount();
            ProductQueryTableModel model = new ProductQueryTableModel(page);
            String[][] values = page.rows(data);
            model.rowCount = rows;
            model.values = values;
            page.simpleListAdapter.setModel(model);
            page.model = model;
            // Unlike the alert branch, an empty table gets no toast here; the empty model is
            // simply installed.
            page.post(new ProductQueryRefreshTask(page, model, page.fieldNames));
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            // An alert without text shows a toast and no dialog.
            if (alert.getMessage() == null) {
                page.post(new ProductQueryToastTask(page));
                return;
            }
            new AlertDialog.Builder(page.getContext()).setTitle(alert.getTitle()).setMessage(alert.getMessage())
                    .setPositiveButton("确定", new ProductQueryCancelListener(page)).show();
        }
    }

    /** monthOfYear is zero-based, as the date dialog gives it: yyyyMMdd. */
    public static String formatDate(JhlcProductQuery page, int year, int monthOfYear, int dayOfMonth) {
        // For example, monthOfYear 0 with day 5 ends in "0105": the month is shifted up by one and
        // both parts are zero-padded.
        return String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
    }

    public static void setStartDate(JhlcProductQuery page, String date) {
        page.startDate = date;
    }

    public static String getStartDate(JhlcProductQuery page) {
        return page.startDate;
    }

    public static TextView getStartDateView(JhlcProductQuery page) {
        return page.startDateView;
    }

    public static void setEndDate(JhlcProductQuery page, String date) {
        page.endDate = date;
    }

    public static String getEndDate(JhlcProductQuery page) {
        return page.endDate;
    }

    public static TextView getEndDateView(JhlcProductQuery page) {
        return page.endDateView;
    }

}
