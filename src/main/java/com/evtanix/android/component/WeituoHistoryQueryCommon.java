/*
 * Sets up a date-range query page and fills its table from the server's reply. onFinishInflate
 * sets both dates, wires the two date views and the query button, and attaches the list adapter.
 * Helper objects (listeners, adapter, dialog, notify and reset tasks) come from overridable
 * factory methods, so subclasses can swap them without touching the flow. requestRefresh posts a
 * reset and then sends both dates. receive turns a table reply into a grid of texts and colors
 * with exactly eight columns, then posts a task that swaps the grid into the fields and runs the
 * notify task. The static accessors give the helper classes read and write access to the page's
 * state.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.CommonButtonClickListener;
import unnamed.CommonDialogTask;
import unnamed.CommonEndDateListener;
import unnamed.CommonNotifyTask;
import unnamed.CommonResetTask;
import unnamed.CommonResultAdapter;
import unnamed.CommonStartDateListener;
import unnamed.DataMessage;
import unnamed.ServiceFacade;

/**
 * 历史成交: the deals of the trade account between two dates (2611/1812). The dates are yyyyMMdd,
 * chosen with date pickers; they start at 30 days ago and today. The reply's first eight columns
 * fill the rows of weituohistoryquery_row. The instance id is RequestPageLayout's.
 */
public class WeituoHistoryQueryCommon extends RequestPageLayout {

    /**
     * FRAME_ID is always the frame of the request; the page id comes from getPageId(), which
     * subclasses override.
     */
    public static final int FRAME_ID = 2611;
    public static final int PAGE_ID = 1812;
    /**
     * Every row of the grid has exactly this many cells, whatever the reply's column count: extra
     * reply columns are dropped and missing ones are padded.
     */
    public static final int COLUMN_COUNT = 8;
    /** Request ctrl ids of the start and end dates. */
    public static final int CTRL_START_DATE = 36633;
    public static final int CTRL_END_DATE = 36634;

    /**
     * The views that show the dates; the date strings below hold the same yyyyMMdd values that are
     * sent.
     */
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Fixed-width eight-digit strings, so comparing them as strings orders them like the dates
     * they encode; canQuery relies on this.
     */
    private String startDate;
    private String endDate;
    /**
     * Starts as empty arrays so the adapter sees zero rows before any reply; each reply replaces
     * both arrays as a whole.
     */
    private String[][] tableData = new String[0][0];
    private int[][] tableColors = new int[0][0];
    private BaseAdapter adapter;
    /**
     * Only kept for the helpers, which read it through getDisplayMetrics.
     */
    private DisplayMetrics displayMetrics;

    public WeituoHistoryQueryCommon(Context context) {
        super(context);
    }

    public WeituoHistoryQueryCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after super.onFinishInflate(), since the resources and child views are only
        // ready then.
        displayMetrics = getResources().getDisplayMetrics();
        startDateView = (TextView) findViewById(R.id.start_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        // The end date is read before the Calendar is moved back, because the same instance then
        // gives the start. Adding -30 to DAY_OF_MONTH rolls the month and year back when needed.
        endDate = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        startDate = format.format(calendar.getTime());
        startDateView.setText(startDate);
        endDateView.setText(endDate);
        // Each date view gets its own click handler; the flag decides which date the picker opens
        // at and which listener receives the choice.
        startDateView.setOnClickListener(new DateClick(true));
        endDateView.setOnClickListener(new DateClick(false));
        ((Button) findViewById(R.id.query_button)).setOnClickListener(queryClickListener());
        // Uses the subclass's adapter when one is supplied, since createAdapter is overridable.
        adapter = createAdapter();
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
    }

    /**
     * Factory methods for the helpers: each passes this page to its helper, and subclasses
     * override them to supply their own classes.
     */
    protected View.OnClickListener queryClickListener() {
        return new CommonButtonClickListener(this);
    }

    protected BaseAdapter createAdapter() {
        return new CommonResultAdapter(this);
    }

    protected DatePickerDialog.OnDateSetListener dateListener(boolean start) {
        return start ? new CommonStartDateListener(this) : new CommonEndDateListener(this);
    }

    protected Runnable dialogTask(String title, String message) {
        return new CommonDialogTask(this, title, message);
    }

    protected Runnable notifyTask() {
        return new CommonNotifyTask(this);
    }

    protected Runnable resetTask() {
        return new CommonResetTask(this);
    }

    /**
     * Used for both the page id and the reqctrl value of the request.
     */
    protected int getPageId() {
        return PAGE_ID;
    }

    /** Opens a date picker at the date shown; the chosen date goes to the listener. */
    private class DateClick implements View.OnClickListener {
        /**
         * True for the start-date view, false for the end-date view.
         */
        private final boolean start;

        DateClick(boolean start) {
            this.start = start;
        }

        public void onClick(View v) {
            String date = start ? startDate : endDate;
            // Expects the eight-digit yyyyMMdd form: characters 0–3 are the year, 4–5 the month,
            // 6–7 the day.
            int year = Integer.parseInt(date.substring(0, 4));
            // DatePickerDialog takes a zero-based month, so the month digits 01 become 0 and 12
            // become 11.
            int month = Integer.parseInt(date.substring(4, 6)) - 1;
            int day = Integer.parseInt(date.substring(6, 8));
            new DatePickerDialog(getContext(), dateListener(start), year, month, day).show();
        }
    }

    /** Asks for the rows between the two dates; the old rows go first. */
    public void requestRefresh() {
        // The reset is posted before the request is sent. A reply's update is posted later to the
        // same queue, so the old rows are cleared first.
        post(resetTask());
        // The body is CRLF-separated key=value lines. With the base page id it reads: ctrlcount=2,
        // ctrlid_0=36633, ctrlvalue_0=start, ctrlid_1=36634, ctrlvalue_1=end, reqctrl=1812.
        ServiceFacade.sendPlainRequest(FRAME_ID, getPageId(), instanceId, "ctrlcount=2\r\nctrlid_0="
                + CTRL_START_DATE + "\r\nctrlvalue_0=" + startDate + "\r\nctrlid_1=" + CTRL_END_DATE
                + "\r\nctrlvalue_1=" + endDate + "\r\nreqctrl=" + getPageId());
    }

    @Override
    public void request() {
        // Showing the page runs the same query as the button does, using the current dates.
        requestRefresh();
    }

    /**
     * A table fills the rows (missing cells are empty); an alert is shown and, closed, reported
     * under 2611.
     */
    @Override
    public void receive(CachedItem item) {
        // Item types other than a table or an alert are ignored.
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            int rows = data.getRowCount();
            // With a 10-column reply, columns 0–7 are used. With a 5-column reply, columns 5–7 get
            // no source array and become blank.
            int columns = Math.min(COLUMN_COUNT, data.getColumnCount());
            final String[][] texts = new String[rows][COLUMN_COUNT];
            final int[][] colors = new int[rows][COLUMN_COUNT];
            for (int c = 0; c < COLUMN_COUNT; c++) {
                // A null source array makes every cell of that column take the default values
                // below.
                String[] columnTexts = c < columns ? data.getValues(c) : null;
                int[] columnColors = c < columns ? data.getColumnColors(c) : null;
                for (int r = 0; r < rows; r++) {
                    // A short column is padded. For example, a 3-value column in a 5-row reply
                    // gives rows 3 and 4 the text "" and opaque black (0xFF000000).
                    texts[r][c] = columnTexts != null && r < columnTexts.length ? columnTexts[r] : "";
                    colors[r][c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0xFF000000;
                }
            }
            // Both arrays are swapped inside one posted task, and the notify task runs only after
            // both are set. This way the adapter never pairs the texts of one reply with the
            // colors of another.
            post(new Runnable() {
                public void run() {
                    tableData = texts;
                    tableColors = colors;
                    notifyTask().run();
                }
            });
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            // The dialog task is overridable, so each subclass shows the alert with its own
            // helper.
            post(dialogTask(alert.getTitle(), alert.getMessage()));
        }
    }

    /** True when both dates are set and the start is not after the end; otherwise says why. */
    public static boolean canQuery(WeituoHistoryQueryCommon query) {
        // A null date counts as a failure, just like a start date after the end. In either case
        // the prompt is posted and false is returned, so no request is made.
        if (query.startDate == null || query.endDate == null || query.startDate.compareTo(query.endDate) > 0) {
            query.post(query.dialogTask("提示：", "起始日期不能晚于截止日期"));
            return false;
        }
        return true;
    }

    /**
     * Shrinks the text size of the two cells until each text fits half the given width; a width
     * of 0 (no metrics) leaves the size as it is.
     */
    public static void fitTextSize(WeituoHistoryQueryCommon query, TextView first, TextView second,
            String firstText, String secondText, float size, float width) {
        // Each cell gets half of the width; for example, a width of 720 gives each cell 360.
        fit(first, firstText, size, width / 2);
        fit(second, secondText, size, width / 2);
    }

    private static void fit(TextView view, String text, float size, float width) {
        if (view == null || text == null || width <= 0) {
            return;
        }
        // Measures with a copy of the view's paint, so the typeface matches the view while the
        // trial sizes leave the view itself unchanged.
        Paint paint = new Paint(view.getPaint());
        float s = size;
        paint.setTextSize(s);
        // Shrinks one unit per step until the text fits. It stops at size 1 even if the text is
        // still too wide.
        while (s > 1 && paint.measureText(text) > width) {
            s -= 1;
            paint.setTextSize(s);
        }
        // Applied in pixels, the same unit the paint was measured in.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
    }

    /**
     * Returns the field's own array rather than a copy, so a caller's changes show in the page.
     */
    public static String[][] getTableData(WeituoHistoryQueryCommon query) {
        return query.tableData;
    }

    public static void setTableData(WeituoHistoryQueryCommon query, String[][] data) {
        query.tableData = data;
    }

    public static int[][] getTableColors(WeituoHistoryQueryCommon query) {
        return query.tableColors;
    }

    public static void setTableColors(WeituoHistoryQueryCommon query, int[][] colors) {
        query.tableColors = colors;
    }

    public static BaseAdapter getAdapter(WeituoHistoryQueryCommon query) {
        return query.adapter;
    }

    public static DisplayMetrics getDisplayMetrics(WeituoHistoryQueryCommon query) {
        return query.displayMetrics;
    }

    public static String getStartDate(WeituoHistoryQueryCommon query) {
        return query.startDate;
    }

    public static void setStartDate(WeituoHistoryQueryCommon query, String date) {
        query.startDate = date;
    }

    public static String getEndDate(WeituoHistoryQueryCommon query) {
        return query.endDate;
    }

    public static void setEndDate(WeituoHistoryQueryCommon query, String date) {
        query.endDate = date;
    }

    public static TextView getStartDateView(WeituoHistoryQueryCommon query) {
        return query.startDateView;
    }

    public static TextView getEndDateView(WeituoHistoryQueryCommon query) {
        return query.endDateView;
    }

    /**
     * The instance id field inherited from RequestPageLayout, which is also the id requestRefresh
     * sends under.
     */
    public static int getInstanceId(WeituoHistoryQueryCommon query) {
        return query.instanceId;
    }
}
