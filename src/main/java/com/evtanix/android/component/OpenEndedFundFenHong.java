/*
 * Lets the user enter a code, see a name and a value, and submit them together with a spinner
 * choice. request asks the server for a table of records. receive turns text, control and table
 * replies into FenHongRecord data and posts them to the handler with codes 3, 1 and 2. Each send
 * first takes a new id from ConnectionManager, and receive frees the answered id. The views are
 * found only in onPageFinishInflate, so clicks and touches need that call to have run first.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.OpenEndedFundFenHongHandler;
import unnamed.FenHongFocusListener;
import unnamed.FenHongItemSelectedListener;
import unnamed.FenHongDialogClickListener;
import unnamed.FenHongListAdapter;
import unnamed.FenHongRecord;
import unnamed.TradeResultDialog;
import unnamed.PageView;
import unnamed.LicenseProvider;
import unnamed.RequestBundle;
import unnamed.RequestException;
import unnamed.AppHelper;
import unnamed.ConnectionManager;
import unnamed.CachedItem;
import unnamed.ResultPayload;
import unnamed.DataMessage;
import unnamed.HeadlineData;

public class OpenEndedFundFenHong extends LinearLayout implements
        OnClickListener, AdapterView.OnItemClickListener, PageView, LicenseProvider {

    private EditText inputCode;
    private Spinner typeSpinner;
    private Button submitButton;
    private TextView nameView;
    private TextView valueView;
    public Handler handler = new OpenEndedFundFenHongHandler(this);

    private FenHongListAdapter adapter;
    private ArrayList resultList = null;
    private ListView listView;
    private FenHongRecord stuffData;
    private int instanceId;
    private int selectedIndex = 0;
    private TradeResultDialog ctrlRequest;
    /**
     * These are the column ids read for each table row in receive. Index 0 and index 3 both name
     * column 2607.
     */
    private static final int[] fieldIds = new int[] { 2607, 2606, 2121, 2607 };

    public OpenEndedFundFenHong(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OpenEndedFundFenHong(Context context) {
        this(context, null);
        initViews();
    }

    /**
     * Returns the same two CRLF-separated key=value lines for any identifier: request control 1854
     * and a row count of 40.
     */
    private String buildRequest(int identifier) {
        StringBuilder request = new StringBuilder();
        request.append("reqctrl=").append(1854)
                .append("\r\n").append("rowcount=").append(40).append("\r\n");
        return request.toString();
    }

    /**
     * Returns the second line, so "a\nb" gives "b". Null input or a single line gives null.
     */
    private String extractLine(String result) {
        if (result != null) {
            String[] lines = result.split("\n");
            if (lines.length > 1 && lines[1] != null) {
                return lines[1];
            }
        }
        return null;
    }

    private void initViews() {
    }

    /**
     * When confirmOnly is true, the positive button gets a FenHongDialogClickListener and a
     * negative button is added. Otherwise a single positive button just closes the dialog.
     */
    private void showAlert(String title, String msg, boolean confirmOnly) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
        dlg.setTitle(title);
        dlg.setMessage(msg);

        if (!confirmOnly) {
            dlg.setPositiveButton("确认", null);
        } else {
            dlg.setPositiveButton("确认", new FenHongDialogClickListener(this));
        }

        if (confirmOnly) {
            dlg.setNegativeButton("取消", null);
        }
        dlg.create();
        dlg.show();
    }

    /**
     * The code and the shown name must both be non-empty before anything is sent, and a failed id
     * allocation stops the send silently. The request holds three control pairs: id 128 with the
     * code, 131 with the spinner index, and 129 with the name. The last value has no trailing
     * CRLF.
     */
    public void onClick(View src) {
        if (src == submitButton) {
            inputCode.clearFocus();
            if (inputCode.getText().toString() == null
                    || "".equals(inputCode.getText().toString())) {
                showAlert("错误", "请先输入证券代码", false);
            } else if (nameView.getText().toString() == null
                    || "".equals(nameView.getText().toString())) {
                showAlert("错误", "该基金不存在", false);
            } else {
                String shareCode = inputCode.getText().toString();
                String name = nameView.getText().toString();
                getInstanceId();
                if (instanceId == -1) {
                    return;
                }
                StringBuilder request = new StringBuilder();
                request.append("reqtype=")
                        .append(327680).append("\r\n")
                        .append("ctrlcount=").append(3).append("\r\n")
                        .append("ctrlid_0=").append(128).append("\r\n")
                        .append("ctrlvalue_0=").append(shareCode).append("\r\n")
                        .append("ctrlid_1=").append(131).append("\r\n")
                        .append("ctrlvalue_1=").append(selectedIndex)
                        .append("\r\n").append("ctrlid_2=").append(129)
                        .append("\r\n").append("ctrlvalue_2=").append(name);
                Log.i("devlog", "my reques====t====" + request.toString());
                AppHelper.sendPlainRequest(2632,
                        1849, instanceId,
                        request.toString());
            }
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * The id is -1 when allocation fails; the submit and refresh requests are then not sent.
     */
    public void getInstanceId() {
        instanceId = -1;
        try {
            instanceId = ConnectionManager.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The position must fall inside resultList. The record's shares go into the name view, its
        // date into the value view, and its fund name into the code field.
        FenHongRecord record = (FenHongRecord) resultList.get(position);
        String name = record.getShares();
        nameView.setText(name);
        String date = record.getDate();
        valueView.setText(date);
        String code = record.getFundName();
        inputCode.setText(code);
    }

    @Override
    public void onPageFinishInflate() {
        // Every view and listener used by the handlers is set up here. resultList is replaced by a
        // new empty list each time this runs.
        listView = (ListView) findViewById(R.id.fenhong_history_list);
        listView.setOnItemClickListener(this);
        adapter = new FenHongListAdapter(this, null);

        resultList = new ArrayList();
        listView.setAdapter(adapter);
        nameView = (TextView) findViewById(R.id.fenhong_name_value);
        valueView = (TextView) findViewById(R.id.fenhong_value);
        submitButton = (Button) findViewById(R.id.fenhongbutton);
        submitButton.setOnClickListener(this);
        inputCode = (EditText) findViewById(R.id.input_fenhong);
        inputCode.setOnFocusChangeListener(new FenHongFocusListener(this));
        typeSpinner = (Spinner) findViewById(R.id.fenhong_method_spinner);
        typeSpinner.setOnItemSelectedListener(new FenHongItemSelectedListener(
                this));
    }

    @Override
    public void onRemove() {
        // The page also unregisters from ConnectionManager, so replies that come after removal are
        // not delivered to it.
        if (adapter != null) {
            adapter = null;
        }
        ConnectionManager.unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touching anywhere on the page takes focus from the code field, so its focus listener
        // runs. This needs onPageFinishInflate to have set inputCode.
        inputCode.clearFocus();
        return super.onTouchEvent(event);
    }

    @Override
    public void parseRuntimeParam(RequestBundle param) {

    }

    /**
     * Handles the text, control and table replies of the server.
     */
    @Override
    public void receive(CachedItem msg) {
        Log.i("devlog", "my receive========================");
        // The answered id is freed first, because the text branch below may allocate a new one.
        ConnectionManager.removeClient(instanceId);

        if (msg instanceof HeadlineData) {
            Log.i("devlog", "TextStruct");
            HeadlineData data = (HeadlineData) msg;
            Log.i("devlog", "Caption===" + data.getCaption());
            Log.i("devlog", "Content===" + data.getContent());
            Log.i("devlog", "Type===" + data.getType());
            // The new id goes to the TradeResultDialog built here; message 3 carries the text
            // reply.
            getInstanceId();

            ctrlRequest = new TradeResultDialog(getContext(), instanceId,
                    1851,
                    2632, 0);
            Message m = new Message();
            m.what = 3;
            m.obj = data;
            this.handler.sendMessage(m);
        }

        if (msg instanceof ResultPayload) {
            Log.i("devlog", "StuffCtrlStruct");
            ResultPayload data = (ResultPayload) msg;
            Log.i("devlog", "StuffCtrlStruct Caption===" + data.getCaption());
            // One record is reused across control replies, and each reply overwrites its fields.
            // Each field is the second line of the matching control text.
            if (stuffData == null) {
                stuffData = new FenHongRecord(this);
            }
            stuffData.setShares(extractLine(data.getField(129)));
            stuffData.setFundName(extractLine(data.getField(128)));
            stuffData.setDividendAmount(extractLine(data.getField(132)));
            stuffData.setDate(extractLine(data.getField(130)));
            Message m = new Message();
            m.what = 1;
            m.obj = stuffData;
            this.handler.sendMessage(m);
        }

        // Each row i becomes a record built from entry i of columns 2607, 2606 and 2121, and its
        // date is set to a fixed text whenever column 2607 exists. Rows are appended to resultList
        // rather than replacing it, and message 2 is then sent with no payload.
        if (msg instanceof DataMessage) {
            if (fieldIds != null) {
                DataMessage hold = (DataMessage) msg;
                hold.getColumn(0);
                int count = hold.getRowCount();
                int length = fieldIds.length;
                if (resultList == null) {
                    resultList = new ArrayList();
                }
                for (int i = 0; i < count; i++) {
                    FenHongRecord data = new FenHongRecord(this);
                    for (int j = 0; j < length; j++) {
                        if (j < fieldIds.length) {
                            String[] content = (String[]) hold
                                    .getColumn(fieldIds[0]);
                            if (content != null) {
                                data.setShares(content[i]);
                            }
                            content = (String[]) hold.getColumn(fieldIds[1]);
                            if (content != null) {
                                data.setFundName(content[i]);
                            }
                            content = (String[]) hold.getColumn(fieldIds[2]);
                            if (content != null) {
                                data.setDividendAmount(content[i]);
                            }
                            content = (String[]) hold.getColumn(fieldIds[3]);
                            if (content != null) {
                                data.setDate("无");
                            }
                        }
                    }
                    resultList.add(data);
                }
                Message m = new Message();
                m.what = 2;
                this.handler.sendMessage(m);
            }
        }
    }

    @Override
    public void request() {
        getInstanceId();
        if (instanceId == -1) {
            return;
        }
        Log.i("devlog", "my request" + buildRequest(instanceId));
        AppHelper.sendRequestWithText(2632, 1854,
                instanceId, buildRequest(instanceId));
    }

    /**
     * Returns the index it stores, so a listener can set and use the value in one expression.
     */
    public static int setSelectedIndex(OpenEndedFundFenHong page, int index) {
        return page.selectedIndex = index;
    }

    public static FenHongRecord getStuffData(OpenEndedFundFenHong page) {
        return page.stuffData;
    }

    /**
     * withCancel is passed as confirmOnly, so true gives the two-button form with the dialog
     * listener.
     */
    public static void showDialog(OpenEndedFundFenHong page, String title, String message,
            boolean withCancel) {
        page.showAlert(title, message, withCancel);
    }

    public static TextView getNameView(OpenEndedFundFenHong page) {
        return page.nameView;
    }

    public static TextView getValueView(OpenEndedFundFenHong page) {
        return page.valueView;
    }

    public static FenHongListAdapter getAdapter(OpenEndedFundFenHong page) {
        return page.adapter;
    }

    public static EditText getInputCode(OpenEndedFundFenHong page) {
        return page.inputCode;
    }

    public static ArrayList getResultList(OpenEndedFundFenHong page) {
        return page.resultList;
    }

    public static ArrayList setResultList(OpenEndedFundFenHong page, ArrayList list) {
        return page.resultList = list;
    }

    public static TradeResultDialog getCtrlRequest(OpenEndedFundFenHong page) {
        return page.ctrlRequest;
    }

    public static int getInstanceIdValue(OpenEndedFundFenHong page) {
        return page.instanceId;
    }

    public static int getSelectedIndex(OpenEndedFundFenHong page) {
        return page.selectedIndex;
    }
}
