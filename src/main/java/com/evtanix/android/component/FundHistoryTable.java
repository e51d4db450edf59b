package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Calendar;

import unnamed.AlertResponse;
import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.NavigateEvent;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * Base of the fund history pages (KFSJJlscj, KFSJJlswt): the account's records between two dates, asked on
 * the trade gateway (frame 2604, the subclass's page) with the dates as controls 3619 and 3620. Like KFSJJmx
 * it keeps each date twice: compact yyyyMMdd in startDate/endDate for the request, dashed yyyy-MM-dd in the
 * *Text fields for the edit boxes. A subclass gives its page id and makes the helpers typed by it.
 */
public abstract class FundHistoryTable extends ColumnDragableTable implements View.OnClickListener,
        View.OnFocusChangeListener, PlainPageLifecycle, RequestChannel {
    public static final int FRAME_ID = 2604;
    /** Message codes of the handler: 3 carries the table, 4 shows the request-failed text. */
    public static final int HANDLER_TABLE = 3;
    public static final int HANDLER_ERROR = 4;
    public static final String BUTTON_REQUEST_1 = "ctrlcount=2\nctrlid_0=3619\nctrlvalue_0=";
    public static final String BUTTON_REQUEST_2 = "\nctrlid_1=3620\nctrlvalue_1=";
    private String[] headerTitles = null;
    private int[] selectionIndexes;
    private int[] fieldTypes;

    private Button queryButton;
    private Button backButton;
    private EditText startDateEdit, endDateEdit;
    private ImageView startDatePicker, endDatePicker;

    protected Handler resultHandler;

    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;

    private String startDate = null;
    private String endDate = null;
    private String startDateText = null;
    private String endDateText = null;

    public FundHistoryTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundHistoryTable(Context context) {
        super(context);
    }

    /** The page asked on frame 2604. */
    protected abstract int getPageId();

    /** The handler of HANDLER_TABLE and HANDLER_ERROR. */
    protected abstract Handler createResultHandler();

    protected abstract DatePickerDialog.OnDateSetListener createStartDateListener();

    protected abstract DatePickerDialog.OnDateSetListener createEndDateListener();

    /** A new list model of the page; it reads the header titles and selection indexes set before. */
    protected abstract BaseListModel createTableModel();

    /** The task that shows the model made by createTableModel under the titles. */
    protected abstract Runnable createHeaderUpdate(BaseListModel tableModel, String[] titles);

    /** A refused query, answered as a text. */
    protected abstract void receiveAlert(AlertResponse alert);

    /** Called after a reply with no rows is shown. */
    protected void onNoRows() {
    }

    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        resultHandler = createResultHandler();

        queryButton = (Button) findViewById(R.id.btn_confirm);
        queryButton.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.btn1);
        backButton.setOnClickListener(this);

        startDatePicker = (ImageView) findViewById(R.id.start_popup);
        startDatePicker.setOnClickListener(this);
        endDatePicker = (ImageView) findViewById(R.id.end_popup);
        endDatePicker.setOnClickListener(this);
        startDateEdit = (EditText) findViewById(R.id.start_date);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        endDateEdit = (EditText) findViewById(R.id.end_date);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);

        startDateListener = createStartDateListener();
        endDateListener = createEndDateListener();

        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview1);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.list_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);
    }

    /** Puts the rows of the reply in a list model and shows it under the reply's titles. */
    private void showTableData(DataMessage data) {
        int rows = data.getRowCount();
        String[] titles = data.getTitles();
        int[] ids = data.getDataIds();
        if (ids == null) {
            return;
        }
        selectionIndexes = new int[ids.length];
        fieldTypes = new int[ids.length];
        for (int index = 0; index < ids.length; index++) {
            selectionIndexes[index] = -1;
            fieldTypes[index] = -1;
        }
        int[][] colors = new int[rows][ids.length];
        String[][] values = new String[rows][ids.length];
        for (int col = 0; col < ids.length; col++) {
            String[] columnValues = (String[]) data.getData(ids[col]);
            int[] columnColors = data.getColors(ids[col]);
            if (columnValues != null && columnColors != null) {
                for (int row = 0; row < rows; row++) {
                    values[row][col] = columnValues[row];
                    colors[row][col] = columnColors[row];
                }
            }
        }
        headerTitles = titles;
        BaseListModel tableModel = createTableModel();
        tableModel.ids = ids;
        tableModel.rows = rows;
        tableModel.cols = ids.length;
        tableModel.values = values;
        tableModel.colors = colors;
        tableModel.titles = titles;
        tableModel.totalSize = rows;
        tableModel.startIndex = 0;
        simpleListAdapter.setModel(tableModel);
        model = tableModel;
        uiHandler.post(createHeaderUpdate(tableModel, titles));
        if (rows == 0) {
            onNoRows();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn1:
            ServiceFacade.postEvent(new NavigateEvent(1));
            break;
        case R.id.start_popup:
        case R.id.start_date:
            showDatePicker(1);
            break;
        case R.id.end_popup:
        case R.id.end_date:
            showDatePicker(2);
            break;
        case R.id.btn_confirm:
            // Both dates are yyyyMMdd, so comparing them as integers matches calendar order.
            if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
                Toast.makeText(getContext(), "开始时间不能大于结束时间", 4000).show();
                return;
            }
            sendQuery();
            break;
        default:
            break;
        }
    }

    private void sendQuery() {
        int id = -1;
        try {
            id = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            resultHandler.sendEmptyMessage(HANDLER_ERROR);
            return;
        }
        ServiceFacade.sendRequest(FRAME_ID, getPageId(), id, BUTTON_REQUEST_1 + startDate + BUTTON_REQUEST_2 + endDate);
    }

    private static String formatTwoDigits(int src) {
        if (src >= 10) {
            return String.valueOf(src);
        }
        return "0" + String.valueOf(src);
    }

    /** month is the 0-based Calendar value and is shifted by one here. */
    private String formatCompactDate(int year, int month, int day) {
        return year + formatTwoDigits(month + 1) + formatTwoDigits(day);
    }

    private String formatDashedDate(int year, int month, int day) {
        return year + "-" + formatTwoDigits(month + 1) + "-" + formatTwoDigits(day);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.start_date) {
                showDatePicker(1);
            } else if (v.getId() == R.id.end_date) {
                showDatePicker(2);
            }
        }
    }

    /** @param type 1 the start date's picker, 2 the end date's */
    private void showDatePicker(int type) {
        String date = type == 1 ? startDate : endDate;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (date != null) {
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(4, 6)) - 1;
            day = Integer.parseInt(date.substring(6, 8));
        }
        new DatePickerDialog(getContext(), type == 1 ? startDateListener : endDateListener, year, month, day).show();
    }

    @Override
    public void receive(CachedItem resultData) {
        if (resultData instanceof DataMessage) {
            Message msg = new Message();
            msg.what = HANDLER_TABLE;
            msg.obj = resultData;
            resultHandler.sendMessage(msg);
        } else if (resultData instanceof AlertResponse) {
            receiveAlert((AlertResponse) resultData);
        }
    }

    /** Asks for the last month up to today, shown in both date fields. */
    @Override
    public void request() {
        Calendar calendar = Calendar.getInstance();
        endDate = formatCompactDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        endDateText = formatDashedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        endDateEdit.setText(endDateText);
        calendar.add(Calendar.MONTH, -1);
        startDate = formatCompactDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        startDateText = formatDashedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        startDateEdit.setText(startDateText);
        sendQuery();
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    /** The date listeners, the handler and the header task read and set the page's state here. */
    public static String formatCompactDate(FundHistoryTable page, int year, int month, int day) {
        return page.formatCompactDate(year, month, day);
    }

    public static String formatDashedDate(FundHistoryTable page, int year, int month, int day) {
        return page.formatDashedDate(year, month, day);
    }

    public static String setStartDate(FundHistoryTable page, String date) {
        page.startDate = date;
        return date;
    }

    public static String setEndDate(FundHistoryTable page, String date) {
        page.endDate = date;
        return date;
    }

    public static String setStartDateText(FundHistoryTable page, String text) {
        page.startDateText = text;
        return text;
    }

    public static String setEndDateText(FundHistoryTable page, String text) {
        page.endDateText = text;
        return text;
    }

    public static String getStartDateText(FundHistoryTable page) {
        return page.startDateText;
    }

    public static String getEndDateText(FundHistoryTable page) {
        return page.endDateText;
    }

    public static EditText getStartDateEdit(FundHistoryTable page) {
        return page.startDateEdit;
    }

    public static EditText getEndDateEdit(FundHistoryTable page) {
        return page.endDateEdit;
    }

    public static void bindTableData(FundHistoryTable page, DataMessage data) {
        page.showTableData(data);
    }

    public static String[] getHeaderTitles(FundHistoryTable page) {
        return page.headerTitles;
    }

    public static int[] getSelectionIndexes(FundHistoryTable page) {
        return page.selectionIndexes;
    }

    public static int[] getFieldTypes(FundHistoryTable page) {
        return page.fieldTypes;
    }
}
