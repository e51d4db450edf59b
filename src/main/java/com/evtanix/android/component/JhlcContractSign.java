/*
 * Lists products awaiting a contract signature and runs the signing exchange for the one tapped.
 * Control replies go to signHandler as message 3, and every other item is posted as a
 * ConstructorTag task. showContractData takes tables and answers, and handleControlData posts the
 * contract text to loadContract. A tap sets selectedCode, which onClick reads. submitting blocks a
 * second signing until an answer arrives, and an answer that is not one of the three follow-ups
 * clears the choice and asks for the list again.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ConstructorTag;
import unnamed.ContractSignDialogClickListener;
import unnamed.ContractSignDismissListener;
import unnamed.ContractSignErrorToastTask;
import unnamed.ContractSignHandler;
import unnamed.ContractSignLoadTask;
import unnamed.ContractSignNoOpClickListener;
import unnamed.ContractSignRefreshTask;
import unnamed.ContractSignTableModel;
import unnamed.ContractSignWebViewClient;
import unnamed.ControlDataEvent;
import unnamed.DataMessage;
import unnamed.ModuleManager;
import unnamed.PageHost;
import unnamed.ServiceFacade;

/**
 * 集合理财合同签署 (frame 3036): the products whose contract the account has not signed (page 20258).
 * A tapped product's contract is asked for (page 20259, ctrl 36801) and shown from its control reply
 * (ctrl 36850); 签署 sends the product again with the agreement asked (ctrl 36851 "0"). The server's
 * message 3004 asks to confirm the agreement, whose OK sends ctrl 36851 "1"; 3093 sends the account to
 * the risk assessment (3040), 3099 to 3008; any other answer is shown and the list asked for again.
 */
public class JhlcContractSign extends JhlcTable implements View.OnClickListener {

    public static final int FRAME_ID = 3036;
    public static final int PAGE_LIST = 20258;
    public static final int PAGE_SIGN = 20259;
    /**
     * The contract's HTML arrives in this control of the reply to a tap.
     */
    public static final int CTRL_CONTRACT = 36850;

    /**
     * Paired with FIELD_NAMES by index as the list's columns.
     */
    static final int[] FIELD_IDS = {2631, 2632, 2634};
    static final String[] FIELD_NAMES = {"产品代码", "产品名称", "风险等级"};

    private final Handler signHandler = new ContractSignHandler(this);
    private WebView contractView;
    /**
     * Cell text from rows(data); onItemClick takes column 0 of the tapped row as the product code.
     */
    private String[][] rowData;
    /**
     * Null until a row is tapped and again after a final answer; onClick will not sign while it is
     * null.
     */
    private String selectedCode;
    private boolean pageLoaded;
    /**
     * Set when a signing goes out and reset from each answer in showContractData, so a double tap
     * sends once.
     */
    private boolean submitting;

    public JhlcContractSign(Context context) {
        this(context, null);
    }

    public JhlcContractSign(Context context, AttributeSet attrs) {
        super(context, attrs, FRAME_ID, FIELD_IDS, FIELD_NAMES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initList();
        contractView = (WebView) findViewById(R.id.jhlc_contract);
        contractView.setWebViewClient(new ContractSignWebViewClient(this, null));
        findViewById(R.id.jhlc_submit).setOnClickListener(this);
    }

    /** The tapped product's contract is asked for. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes rowData directly, which relies on the list showing rowData's rows in
        // the same order.
        selectedCode = rowData[position][0];
        // Only the product goes out, e.g. code A01 gives ctrlcount=1, ctrlid_0=36801,
        // ctrlvalue_0=A01.
        ServiceFacade.sendPlainRequest(frameId, PAGE_SIGN, instanceId,
                "ctrlcount=1\r\nctrlid_0=36801\r\nctrlvalue_0=" + selectedCode);
    }

    /** Signs the contract shown; one request at a time. */
    @Override
    public void onClick(View v) {
        if (selectedCode == null) {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请选择要签署合同的产品")
                    .setPositiveButton("确定", new ContractSignNoOpClickListener(this)).show();
        } else if (!submitting) {
            // Set before sending, so taps while the answer is awaited do nothing.
            submitting = true;
            // The product comes first and ctrl 36851 with value 0 second, joined by CRLF.
            ServiceFacade.sendPlainRequest(frameId, PAGE_SIGN, instanceId, "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0="
                    + selectedCode + "\r\nctrlid_1=36851\r\nctrlvalue_1=0");
        }
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(frameId, PAGE_LIST, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof ControlDataEvent) {
            // The event travels as the message's obj under what 3.
            signHandler.obtainMessage(3, item).sendToTarget();
        } else {
            // Tables and answers alike are posted to run on the view's UI thread.
            post(new ConstructorTag(this, item));
        }
    }

    /** A table fills the list; a text answers the signing. */
    public static void showContractData(JhlcContractSign page, CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            // A table without column ids posts an error toast and keeps the earlier rows and
            // model.
            if (data.getColumnIds() == null) {
                page.post(new ContractSignErrorToastTask(page));
                return;
            }
            ContractSignTableModel model = new ContractSignTableModel(page);
            // rowData is replaced before the model is attached, so a tap on the refreshed list
            // indexes the new rows.
            page.rowData = page.rows(data);
            page.model = model;
            page.simpleListAdapter.setModel(model);
            page.post(new ContractSignRefreshTask(page));
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            int code = alert.getMessageId();
            AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()).setTitle(alert.getTitle())
                    .setMessage(alert.getMessage());
            // For these three codes OK hands the code to the click listener, and the choice and
            // list are kept.
            if (code == 3004 || code == 3093 || code == 3099) {
                builder.setPositiveButton("确定", new ContractSignDialogClickListener(page, code))
                        .setNegativeButton("取消", new ContractSignNoOpClickListener(page));
            } else {
                builder.setPositiveButton("确定", new ContractSignNoOpClickListener(page));
                // Any other code ends the exchange: the choice is cleared and the list asked for
                // again while the dialog is still being built.
                page.selectedCode = null;
                page.request();
            }
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new ContractSignDismissListener(page));
            dialog.show();
            // Stays true only for 3004, the step whose OK sends the agreement; each other answer
            // frees the button.
            page.submitting = code == 3004;
        }
    }

    /** The contract of the product asked for (ctrl 36850). */
    public static void handleControlData(JhlcContractSign page, ControlDataEvent controls) {
        String contract = controls.getCtrlValue(CTRL_CONTRACT);
        // Without the contract control nothing loads and the view keeps what it showed.
        if (contract != null) {
            page.post(new ContractSignLoadTask(page, contract));
        }
    }

    public static void loadContract(JhlcContractSign page, String contract) {
        // Loaded with a null base URL as HTML, so the WebViewClient set in onFinishInflate sees
        // this load.
        page.contractView.loadDataWithBaseURL(null, contract, "text/html", "utf-8", null);
    }

    /** The rows shown: the adapter's model takes them. */
    public static void showRows(JhlcContractSign page, String[][] rows) {
        // Creates and attaches a model on first use, so rows can be shown before any table reply.
        if (page.model == null) {
            page.model = new ContractSignTableModel(page);
            page.simpleListAdapter.setModel(page.model);
        }
        // Only the model changes; rowData is left as it was.
        page.model.values = rows;
        page.model.rowCount = rows.length;
    }

    /** The contract has loaded: the progress dialog its loading showed goes. */
    public void dismissProgressBar() {
        pageLoaded = true;
        PageHost host = ModuleManager.getFrame().getPageHost();
        if (host != null) {
            host.hideWaiting();
        }
    }

    public static String[][] getRowData(JhlcContractSign page) {
        return page.rowData;
    }

    public static String[][] getEmptyRowData(JhlcContractSign page) {
        // Zero rows with the column count as width, e.g. 0 by 3 here.
        return new String[0][page.fieldIds.length];
    }

    public static BaseAdapter getListAdapter(JhlcContractSign page) {
        return page.simpleListAdapter;
    }

    public static String[] getHeaderValues(JhlcContractSign page) {
        return page.fieldNames;
    }

    public static int[] getColumnIds(JhlcContractSign page) {
        return page.fieldIds;
    }

    public static String[] getColumnNames(JhlcContractSign page) {
        return page.fieldNames;
    }

    public static int getPageId(JhlcContractSign page) {
        return PAGE_SIGN;
    }

    public static String getCtrlValuePrefix() {
        // Holds only the agreement ctrl's id and key, ending before its value, with no count or
        // product.
        return "ctrlid_0=36851\r\nctrlvalue_0=";
    }

    public static void setPageLoaded(JhlcContractSign page, boolean loaded) {
        page.pageLoaded = loaded;
    }

    public static void setSubmitting(JhlcContractSign page, boolean submitting) {
        page.submitting = submitting;
    }
}
