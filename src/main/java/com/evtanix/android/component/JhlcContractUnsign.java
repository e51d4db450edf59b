/*
 * Lists the contracts the account has signed and ends the one tapped once a dialog confirms it.
 * Every received item is posted as a load task and handled in loadItem. A table there replaces the
 * model and posts a refresh, and an answer shows a dialog whose OK carries on only for 3094. A tap
 * stores the row in selectedItem and selectedCode and renders its name, code and date as HTML.
 * onClick builds the confirmation from those fields and hands MESSAGE_CONFIRM to its OK listener,
 * and the choice can be read and reset through the static accessors.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ContractUnsignDialogClickListener;
import unnamed.ContractUnsignDismissListener;
import unnamed.ContractUnsignLoadTask;
import unnamed.ContractUnsignNoOpClickListener;
import unnamed.ContractUnsignRefreshTask;
import unnamed.ContractUnsignTableModel;
import unnamed.ContractUnsignToastTask;
import unnamed.ContractUnsignWebViewClient;
import unnamed.DataMessage;
import unnamed.ModuleManager;
import unnamed.PageHost;
import unnamed.ServiceFacade;

/**
 * 集合理财合同解约 (frame 3037): the product contracts the account has signed (page 20253). A tapped
 * contract is shown below the list; 解约 asks to confirm (message 3004 of the dialog), which sends
 * the product (page 20254, ctrl 36801). The server's answer 3094 is an ended contract: its OK asks
 * for the list again.
 */
public class JhlcContractUnsign extends JhlcTable implements View.OnClickListener {

    public static final int FRAME_ID = 3037;
    public static final int PAGE_LIST = 20253;
    /**
     * Passed by onClick to its own confirmation's OK listener; among server answers loadItem
     * checks only MESSAGE_DONE.
     */
    public static final int MESSAGE_CONFIRM = 3004;
    public static final int MESSAGE_DONE = 3094;

    /**
     * onItemClick reads cells 0, 1 and 2 as code, name and signing date, the order of these
     * columns.
     */
    static final int[] FIELD_IDS = {2631, 2632, 2637};
    static final String[] FIELD_NAMES = {"产品代码", "产品名称", "签署日期"};

    /**
     * dataContent and emptyContent are the two alternatives switched by showContent.
     */
    private View dataContent;
    private View emptyContent;
    private WebView contractView;
    /**
     * Null until a tap; onClick refuses to confirm while it is null.
     */
    private String selectedCode;
    private String[] selectedItem;
    /**
     * Changed only through setHasData.
     */
    private boolean hasData;
    private boolean pageLoaded;

    public JhlcContractUnsign(Context context) {
        this(context, null);
    }

    public JhlcContractUnsign(Context context, AttributeSet attrs) {
        super(context, attrs, FRAME_ID, FIELD_IDS, FIELD_NAMES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initList();
        dataContent = findViewById(R.id.jhlc_content);
        emptyContent = findViewById(R.id.jhlc_empty);
        contractView = (WebView) findViewById(R.id.jhlc_contract);
        contractView.setWebViewClient(new ContractUnsignWebViewClient(this, null));
        findViewById(R.id.jhlc_submit).setOnClickListener(this);
    }

    /** The tapped contract is the one to end; it is shown below the list. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the model's values, so the tapped list row is the model row.
        selectedItem = model.getValues()[position];
        selectedCode = selectedItem[0];
        // E.g. row {"A01", "N", "D"} renders <p>N（A01）</p><p>签署日期：D</p>.
        contractView.loadDataWithBaseURL(null, "<p>" + selectedItem[1] + "（" + selectedItem[0] + "）</p><p>签署日期："
                + selectedItem[2] + "</p>", "text/html", "utf-8", null);
    }

    /** Asks to confirm the end of the chosen contract. */
    @Override
    public void onClick(View v) {
        // Without a tap there is nothing to end: an alert shows and no request goes out.
        if (selectedCode == null) {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请选择要解约的合同")
                    .setPositiveButton("确定", new ContractUnsignNoOpClickListener(this)).show();
            return;
        }
        // E.g. name N and code A01 ask 确定解约N（A01）的合同吗？.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("合同解约")
                .setMessage("确定解约" + selectedItem[1] + "（" + selectedCode + "）的合同吗？")
                .setPositiveButton("确定", new ContractUnsignDialogClickListener(this, MESSAGE_CONFIRM))
                .setNegativeButton("取消", new ContractUnsignNoOpClickListener(this)).create();
        // The builder chain ends in create() so the dismiss listener can be set on the dialog
        // before it shows.
        dialog.setOnDismissListener(new ContractUnsignDismissListener(this));
        dialog.show();
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(frameId, PAGE_LIST, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        // Posting runs loadItem on the view's UI thread, where its dialogs and adapter changes
        // happen.
        post(new ContractUnsignLoadTask(this, item));
    }

    public static void loadItem(JhlcContractUnsign page, CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            // A table without column ids posts a toast and keeps the old model.
            if (data.getColumnIds() == null) {
                page.post(new ContractUnsignToastTask(page));
                return;
            }
            ContractUnsignTableModel model = new ContractUnsignTableModel(page);
            // rowCount comes from the reply's row count while values come from rows(data).
            model.rowCount = data.getRowCount();
            model.values = page.rows(data);
            page.simpleListAdapter.setModel(model);
            // The adapter gets the model first, then the field that onItemClick reads.
            page.model = model;
            page.post(new ContractUnsignRefreshTask(page, model, page.fieldNames));
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            // Only 3094 gets an OK listener that carries the code on; nothing here clears
            // selectedCode, so the last tap stays chosen.
            new AlertDialog.Builder(page.getContext()).setTitle(alert.getTitle()).setMessage(alert.getMessage())
                    .setPositiveButton("确定", alert.getMessageId() == MESSAGE_DONE
                            ? new ContractUnsignDialogClickListener(page, MESSAGE_DONE)
                            : new ContractUnsignNoOpClickListener(page)).show();
        }
    }

    /** The contract has loaded: the progress dialog its loading showed goes. */
    public void dismissProgressBar() {
        pageLoaded = true;
        PageHost host = ModuleManager.getFrame().getPageHost();
        if (host != null) {
            host.hideWaiting();
        }
    }

    public static BaseAdapter getListAdapter(JhlcContractUnsign page) {
        return page.simpleListAdapter;
    }

    public static int[] getColumnIds(JhlcContractUnsign page) {
        return page.fieldIds;
    }

    public static String[] getColumnNames(JhlcContractUnsign page) {
        return page.fieldNames;
    }

    public static int getPageId(JhlcContractUnsign page) {
        return PAGE_LIST;
    }

    public static int getSubmitInstanceId(JhlcContractUnsign page) {
        return page.instanceId;
    }

    /**
     * Joined as prefix + "1" + getCtrlValuePrefix() + code they give ctrlcount=1, ctrlid_0=36801,
     * ctrlvalue_0=code, joined by CRLF.
     */
    public static String getCtrlCountPrefix() {
        return "ctrlcount=";
    }

    public static String getCtrlValuePrefix() {
        return "\r\nctrlid_0=36801\r\nctrlvalue_0=";
    }

    public static String getSelectedCode(JhlcContractUnsign page) {
        return page.selectedCode;
    }

    public static void setSelectedCode(JhlcContractUnsign page, String code) {
        page.selectedCode = code;
    }

    public static void setSelectedItem(JhlcContractUnsign page, String[] item) {
        page.selectedItem = item;
    }

    public static void setHasData(JhlcContractUnsign page, boolean hasData) {
        page.hasData = hasData;
    }

    public static void setPageLoaded(JhlcContractUnsign page, boolean loaded) {
        page.pageLoaded = loaded;
    }

    public static View getDataContent(JhlcContractUnsign page) {
        return page.dataContent;
    }

    public static View getEmptyContent(JhlcContractUnsign page) {
        return page.emptyContent;
    }

    public static ListView getListView(JhlcContractUnsign page) {
        return page.listview;
    }

    /** Shows one of the two contents, the contracts or the empty hint. */
    public static void showContent(JhlcContractUnsign page, View content) {
        // Compares by reference: passing dataContent shows it and hides emptyContent, and a view
        // that is neither hides both.
        page.dataContent.setVisibility(content == page.dataContent ? View.VISIBLE : View.GONE);
        page.emptyContent.setVisibility(content == page.emptyContent ? View.VISIBLE : View.GONE);
    }
}
