/*
 * Lists fund order rows in a LinearLayout page, with three fixed sample rows always first; in mode
 * 8 the user picks a start and end date and queries by them. Inflation seeds the sample rows and
 * binds the views. A runtime parameter with code 25 then picks the mode, which sets the title and
 * hint and turns on row taps (mode 5) or the date row (mode 8). The query button checks the dates
 * and sends a request carrying them. Replies reach receive, which rebuilds the rows after the
 * samples and signals the handler; the date listeners, handler and adapter reach the page's state
 * through the static accessors at the end.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.JcdHandler;
import unnamed.StartDateSetListener;
import unnamed.EndDateSetListener;
import unnamed.ConfirmDialogTask;
import unnamed.RowData;
import unnamed.RowAdapter;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.NavigateEvent;
import unnamed.RuntimeParam;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.DataMessage;
import unnamed.AlertResponse;

public class KFSJJcd extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PageLifecycle, RequestChannel {
    /**
     * Id from InstanceIdPool that tags outgoing requests; it is -1 after a failed allocation.
     */
    private int instanceId;
    /**
     * Mode set by parseRuntimeParam and 0 until then; only the value 8 lets request and the query
     * button go on to allocate and send.
     */
    private int actionType = 0;

    /**
     * Index i fills the i-th RowData setter in receive (code, price, amount, change, volume,
     * ratio, turnover, name): the fund, the price, the contract, the business, the date, the
     * shares, the fund converted into and the state, as the seeded rows hold them.
     */
    private static final int[] columnIds = new int[] {
            2607, 2606, 2121, 2109, 2140, 2126, 2136, 2105
    };

    private ListView listView = null;
    private RowAdapter entryAdapter = null;
    /**
     * The first seededCount items are the sample rows from initViews; any after them come from the
     * last reply.
     */
    private List entries = new ArrayList();
    /**
     * Is 3 once initViews has run, so that receive clears only the rows that came from replies.
     */
    private int seededCount = 0;

    private String titleText = null;
    private TextView titleView = null;
    private Button backButton = null;
    private String hintText = null;
    private TextView descView = null;

    private View dateRow = null;
    private EditText startDateEdit = null;
    /**
     * A yyyyMMdd string stored through setStartDate by the start listener; it is null until a date
     * is chosen.
     */
    private String startDate = null;
    private EditText endDateEdit = null;
    private String endDate = null;
    private Button queryButton = null;
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
    private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);
    /**
     * Gets message what 1 from receive each time the entries change.
     */
    public Handler handler = new JcdHandler(this);

    public KFSJJcd(Context context) {
        super(context);
    }

    public KFSJJcd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs initViews to have run, since it touches listView, dateRow, titleView and descView;
     * called earlier it throws NullPointerException. Mode 6 differs from the default only by hint,
     * mode 7 only by title, and any other value, 0 included, takes the default title.
     */
    private void setMode(int mode) {
        Resources resources = getContext().getResources();
        switch (mode) {
            case 5:
                titleText = resources.getString(2131297051);
                hintText = resources.getString(2131297056);
                listView.setOnItemClickListener(this);
                break;
            case 6:
                titleText = resources.getString(2131297052);
                hintText = resources.getString(2131297060);
                break;
            case 7:
                titleText = resources.getString(2131297053);
                hintText = resources.getString(2131297056);
                break;
            case 8:
                titleText = resources.getString(2131297054);
                hintText = resources.getString(2131297056);
                // 0 is View.VISIBLE; the date row is shown only in mode 8, the one mode that sends
                // a query.
                dateRow.setVisibility(0);
                break;
            default:
                titleText = resources.getString(2131297050);
                hintText = resources.getString(2131297056);
                break;
        }
        titleView.setText(titleText);
        descView.setText(hintText);
    }

    /**
     * Today in the same fixed-width yyyyMMdd form as the chosen dates, so the string compare in
     * onClick orders them by calendar.
     */
    private String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String dateString = formatter.format(curDate);
        return dateString;
    }

    /**
     * 填充示例数据并初始化控件
     */
    private void initViews() {
        // Each row fills its fields in columnIds order; for example amount holds the contract
        // number, change the business type and volume the date.
        RowData data = new RowData(this, null);
        data.code = "202002";
        data.price = "10000.00";
        data.amount = "133787";
        data.change = "赎回";
        data.volume = "20120710";
        data.ratio = "0.000";
        data.turnover = "";
        data.name = "已申报";
        entries.add(data);
        
        data = new RowData(this, null);
        data.code = "590001";
        data.price = "0.00";
        data.amount = "133786";
        data.change = "申购";
        data.volume = "20120630";
        data.ratio = "100000.000";
        data.turnover = "";
        data.name = "已申报";
        entries.add(data);
        
        data = new RowData(this, null);
        data.code = "202002";
        data.price = "10000.00";
        data.amount = "133783";
        data.change = "基金转换";
        data.volume = "20120619";
        data.ratio = "0.000";
        data.turnover = "202003";
        data.name = "已申报";
        entries.add(data);
        // Taken after the third add, so seededCount is 3.
        seededCount = entries.size();

        // Views are bound only after seeding; every listener set below routes clicks to onClick.
        listView = (ListView) findViewById(2131100348);
        entryAdapter = new RowAdapter(this, null);
        listView.setAdapter(entryAdapter);

        titleView = (TextView) findViewById(2131100055);
        descView = (TextView) findViewById(2131100347);

        backButton = (Button) findViewById(2131100244);
        backButton.setOnClickListener(this);

        dateRow = findViewById(2131100343);
        startDateEdit = (EditText) findViewById(2131100344);
        startDateEdit.setOnClickListener(this);
        endDateEdit = (EditText) findViewById(2131100345);
        endDateEdit.setOnClickListener(this);
        queryButton = (Button) findViewById(2131100346);
        queryButton.setOnClickListener(this);
    }

    /**
     * 1 opens the picker for the start date and 2 for the end date; any other value shows nothing.
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens on today
     * with a 0-based month.
     */
    private void showDatePicker(int dateIndex) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);

        DatePickerDialog dialog = null;
        if (dateIndex == 1) {
            dialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);
        } else if (dateIndex == 2) {
            dialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Pads to two digits: 7 gives "07", 12 stays "12".
     */
    private static String padTwo(int number) {
        if (number >= 10) {
            return String.valueOf(number);
        } else {
            return "0" + String.valueOf(number);
        }
    }

    /**
     * The picker's month is 0-based, so 1 is added: 2012, 6, 10 gives "20120710".
     */
    private String formatDate(int year, int month, int day) {
        return year + padTwo(month + 1) + padTwo(day);
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确认", null);
        builder.create();
        builder.show();
    }

    /**
     * Builds a CRLF-separated key=value body: control 1824, 40 rows (4 * 10), and two controls,
     * 36633 with the start date and 36634 with the end date. onClick calls it only after both
     * dates pass its checks.
     */
    private String buildQueryParams() {
        StringBuilder params = new StringBuilder();
        params.append("reqctrl=").append(1824).append("\r\n");
        params.append("rowcount=").append(4 * 10).append("\r\n");
        params.append("ctrlcount=").append(2).append("\r\n");
        params.append("ctrlid_0=").append(36633).append("\r\n");
        params.append("ctrlvalue_0=").append(startDate).append("\r\n");
        params.append("ctrlid_1=").append(36634).append("\r\n");
        params.append("ctrlvalue_1=").append(endDate).append("\r\n");
        return params.toString();
    }

    /**
     * Leaves instanceId at -1 when allocation throws; callers test for -1 before sending.
     */
    public void getInstanceId() {
        instanceId = -1;
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    public void lock() {
    }

    public void unlock() {
    }

    /**
     * Only mode 8 allocates an id here, and nothing is sent until the query button is pressed.
     */
    public void request() {
        if (actionType == 8) {
            getInstanceId();
        }
    }

    /**
     * Child views exist only after inflation, so initViews runs here, and parseRuntimeParam must
     * come after it.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The back button posts NavigateEvent(1) and the date fields open pickers. The query button
     * allocates an id in every mode but checks and sends only in mode 8.
     */
    public void onClick(View view) {
        if (view == backButton) {
            ServiceFacade.postEvent(new NavigateEvent(1));
        } else if (view == startDateEdit) {
            showDatePicker(1);
        } else if (view == endDateEdit) {
            showDatePicker(2);
        } else if (view == queryButton) {
            getInstanceId();
            if (actionType == 8) {
                if (startDate == null || "".equals(startDate)
                        || endDate == null || "".equals(endDate)) {
                    // A missing or empty date of either kind stops the query with a prompt.
                    showAlert("提示", "请先填写起始时间");
                } else if (startDate.compareTo(endDate) > 0
                        || endDate.compareTo(getToday()) > 0) {
                    // Reached when the start is after the end or the end is after today; comparing
                    // fixed-width yyyyMMdd strings matches calendar order, e.g.
                    // "20120701".compareTo("20120630") > 0.
                    showAlert("提示", "时间填写不正确");
                } else {
                    // A failed allocation drops the query with no prompt.
                    if (instanceId == -1) {
                        return;
                    }
                    // Sent with ids 2633 and 2011 and the allocated instance id; the reply comes
                    // back through receive.
                    ServiceFacade.sendPlainRequest(2633, 2011, instanceId, buildQueryParams());
                }
            }
        }
    }

    /**
     * Only code 25 carries the mode, and its value must be an Integer, or the cast throws
     * ClassCastException. actionType is set before setMode so later clicks see the same mode.
     */
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getCode() == 25) {
            actionType = ((Integer) param.getValue()).intValue();
            setMode(actionType);
            getToday();
        }
    }

    public void onForeground() {
    }

    /**
     * Removes the page from InstanceIdPool, the pool that handed out instanceId.
     */
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    public void onBackground() {
    }

    public void onPageFinishInflate() {
    }

    public void onActivity() {
    }

    /**
     * Registered only in mode 5. A null adapter or a null row returns without a dialog. Otherwise
     * it builds a four-line cancel confirmation: contract number from amount, operation type from
     * change, fund code from code, while the fund name line is a fixed literal.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        RowData entry;
        StringBuilder dlgmsg;

        dlgmsg = new StringBuilder();
        if (entryAdapter != null) {
            entry = (RowData) entryAdapter.getItem(position);
            if (entry == null) return;
        } else {
            return;
        }
        dlgmsg.append("1.合同编号：").append(entry.amount).append("\r\n");
        dlgmsg.append("2.操作类型：").append(entry.change).append("\r\n");
        dlgmsg.append("3.基金代码：").append(entry.code).append("\r\n");
        dlgmsg.append("4.基金名称：").append("金鹰股份").append("\r\n");
        dlgmsg.append("您是否确认以上撤单？");

        // The dialog is not shown at once; showDialog posts a task that builds it.
        showDialog("委托撤单确认", dlgmsg);
    }

    /**
     * Handles three packet kinds, but only a DataMessage changes state; the other two are only
     * logged.
     */
    public void receive(CachedItem packet) {
        Log.i("dev", "lishi receive========================");
        if (packet instanceof DataMessage) {
            Log.i("dev", "======StuffTableStruct=====");
            
            DataMessage msg = (DataMessage) packet;
            msg.getColumnValues(0);
            String[] heads = msg.getHeaders();
            for (int i = 0; i < heads.length; i++) {
                Log.i("dev", "head===" + heads[i]);
            }

            // Each of the eight ids in columnIds is read into data[row][col]. A column absent from
            // the reply stays null for every row; for example, a reply without 2136 leaves
            // turnover null.
            int rowCount = msg.getRowCount();
            int colCount = columnIds.length;
            String data[][] = new String[rowCount][colCount];
            for (int colIdx = 0; colIdx < colCount && colIdx < columnIds.length; colIdx++) {
                int columnId = columnIds[colIdx];
                // A present column needs at least rowCount values, or the copy below throws
                // ArrayIndexOutOfBoundsException.
                String[] values = (String[]) msg.getColumnValues(columnId);
                if (values == null)
                    continue;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    data[rowIndex][colIdx] = values[rowIndex];
                }
            }

            if (entries == null) {
                entries = new ArrayList();
            }
            // Each response replaces the rows of the previous query; the seeded rows stay first.
            entries.subList(Math.min(seededCount, entries.size()), entries.size()).clear();
            // With 3 sample rows and 5 rows from the last reply, subList(3, 8) is cleared, and the
            // rowCount new rows then follow the 3 samples.
            for (int i = 0; i < rowCount; i++) {
                RowData entry = new RowData(this, null);
                entry.setCode(data[i][0]);
                entry.setPrice(data[i][1]);
                entry.setAmount(data[i][2]);
                entry.setChange(data[i][3]);
                entry.setVolume(data[i][4]);
                entry.setRatio(data[i][5]);
                entry.setTurnover(data[i][6]);
                entry.setName(data[i][7]);
                entries.add(entry);
            }

            // The adapter is not notified here; message 1 to the handler is the only signal that
            // entries changed.
            Message refreshFrm = new Message();
            refreshFrm.what = 1;
            handler.sendMessage(refreshFrm);
        }
        if (packet instanceof ControlDataEvent) {
            Log.i("dev", "StuffCtrlStruct");
        }
        if (packet instanceof AlertResponse) {
            Log.i("dev", "TextStruct");
            AlertResponse msg = (AlertResponse) packet;
            Log.i("dev", "Caption===" + msg.getCaption());
            Log.i("dev", "Content===" + msg.getContent());
            Log.i("dev", "Type===" + msg.getType());
        }
    }

    /**
     * View.post runs the task on the UI thread after this returns, so the method can be called
     * from any thread.
     */
    public void showDialog(CharSequence title, CharSequence content) {
        post(new ConfirmDialogTask(this, title, content)); 
    }

    /**
     * Always returns 0 and ignores data.
     */
    public int OnNotifyProcess(String data) {
        return 0;
    }

    // Reached by the handler, adapter and date listeners of this page.

    public static RowAdapter getEntryAdapter(KFSJJcd page) {
        return page.entryAdapter;
    }

    public static List getEntries(KFSJJcd page) {
        return page.entries;
    }

    public static String formatDateOf(KFSJJcd page, int year, int month, int day) {
        return page.formatDate(year, month, day);
    }

    public static void setStartDate(KFSJJcd page, String date) {
        page.startDate = date;
    }

    public static String getStartDate(KFSJJcd page) {
        return page.startDate;
    }

    public static EditText getStartDateEdit(KFSJJcd page) {
        return page.startDateEdit;
    }

    public static void setEndDate(KFSJJcd page, String date) {
        page.endDate = date;
    }

    public static String getEndDate(KFSJJcd page) {
        return page.endDate;
    }

    public static EditText getEndDateEdit(KFSJJcd page) {
        return page.endDateEdit;
    }
}
