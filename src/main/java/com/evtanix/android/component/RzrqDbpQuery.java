/*
 * Lists the collateral securities. request asks for the whole list with an empty body, while
 * searchByCode hides the keyboard, posts a loading task and sends a body that narrows the answer
 * to one code. receive turns each DataMessage into FundItem rows kept apart from the fund list and
 * posts a QueryRefreshTask with them and the total count. An AlertResponse posts an error toast
 * instead. The static getters and setters are how other classes share this page's state: the fund
 * list, the counts, the filter and watching flags, and the search input.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.RzrqDbpAdapterRefreshTask;
import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.DismissClickListener;
import unnamed.FundItem;
import unnamed.RzrqDbpFundListAdapter;
import unnamed.HideKeyboardTask;
import unnamed.NoFundResultTask;
import unnamed.QueryHandler;
import unnamed.QueryLoadingTask;
import unnamed.QueryRefreshTask;
import unnamed.QueryTextWatcher;
import unnamed.ServiceFacade;
import unnamed.RzrqDbpErrorToast;

/**
 * 担保证券查询 (frame 2663): the securities the credit account takes as collateral, with their
 * conversion rate, asked for on the trade frame 2604 (page 1991; ctrl 2102 a code narrows it to
 * one). A six-digit code searches; emptying the input after a search lists them all again.
 */
public class RzrqDbpQuery extends RequestPageLayout {

    public static final int FRAME_ID = 2663;
    public static final int PAGE_QUERY = 1991;

    public LayoutInflater inflater;
    /**
     * In this class only resetQuery and setFundList change this list; receive builds a separate
     * list and never touches this one.
     */
    private final ArrayList fundList = new ArrayList();
    private Handler handler;
    private RzrqDbpFundListAdapter adapter;
    private EditText codeInput;
    private ListView listView;
    private LinearLayout tipLayout;
    private TextView tipText;
    /**
     * totalCount is the count reported with the last answer, not the size of fundList. indexOffset
     * goes back to 0 whenever the list is replaced or cleared.
     */
    private int totalCount;
    private int indexOffset;
    /**
     * filtered marks an answer to a code search, so an empty answer posts the no-result task. It
     * is set from outside through setFiltered.
     */
    private boolean filtered;
    private boolean watching = true;
    private boolean needSearch = true;
    private String searchCode;
    private String lastInput;

    public RzrqDbpQuery(Context context) {
        super(context);
    }

    public RzrqDbpQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        handler = new QueryHandler(this, null);
        codeInput = (EditText) findViewById(R.id.dbp_query_code);
        codeInput.addTextChangedListener(new QueryTextWatcher(this));
        listView = (ListView) findViewById(R.id.dbp_query_list);
        tipLayout = (LinearLayout) findViewById(R.id.dbp_query_tip_layout);
        tipText = (TextView) findViewById(R.id.dbp_query_tip);
        adapter = new RzrqDbpFundListAdapter(this, null);
        listView.setAdapter(adapter);
    }

    @Override
    public void request() {
        // This uses the instance id taken in onFinishInflate, which is still -1 if that allocation
        // failed.
        ServiceFacade.sendPlainRequest(2604, PAGE_QUERY, instanceId, "");
    }

    /** Asks for one code's security. */
    public static void searchByCode(RzrqDbpQuery page, String code) {
        // Both tasks are only queued, so the request below is sent before they run on the UI
        // thread.
        page.post(new HideKeyboardTask(page, page.codeInput));
        page.post(new QueryLoadingTask(page));
        // The code is not checked here. Example: code 600000 gives the lines reqtype=262144,
        // ctrlcount=1, ctrlid_0=2102 and ctrlvalue_0=600000.
        ServiceFacade.sendPlainRequest(2604, PAGE_QUERY, page.instanceId,
                "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code);
    }

    public static void sendSearchMessage(RzrqDbpQuery page, String code, int what) {
        // Passes a code to the handler as message what, with the code in obj.
        page.handler.obtainMessage(what, code).sendToTarget();
    }

    /** Back to the whole list. */
    public static void resetQuery(RzrqDbpQuery page) {
        // The counts and the search code are cleared at once, but the adapter learns of the change
        // only when the posted task runs.
        page.fundList.clear();
        page.totalCount = 0;
        page.indexOffset = 0;
        page.searchCode = null;
        page.post(new RzrqDbpAdapterRefreshTask(page));
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            String[] names = data.getData(2103);
            String[] codes = data.getData(2102);
            String[] prices = data.getData(2127);
            // The rows are built here and replace the list on the main thread, where the list
            // view reads it.
            ArrayList rows = new ArrayList();
            // The row count drives the loop, and no rows are built without codes. names and prices
            // may be missing and then give empty strings; each array that is present is indexed by
            // i, so it needs getRowCount entries.
            for (int i = 0; codes != null && i < data.getRowCount(); i++) {
                FundItem fund = new FundItem(this);
                fund.name = names != null ? names[i] : "";
                fund.code = codes[i];
                fund.price = prices != null ? prices[i] : "";
                // sequence keeps the row's position in this answer, starting at 0.
                fund.sequence = i;
                rows.add(fund);
            }
            // Only a filtered answer with no rows tells the user that nothing matched; an empty
            // full list is simply shown empty.
            if (rows.isEmpty() && filtered) {
                post(new NoFundResultTask(this));
            }
            // Posted even for an empty answer and after the no-result task, so the two run in that
            // order.
            post(new QueryRefreshTask(this, rows, data.getTotalCount()));
        } else if (item instanceof AlertResponse) {
            // The alert's own title and message are not shown; only the fixed error toast is
            // posted.
            post(new RzrqDbpErrorToast(this));
        }
    }

    /** A message dialog; its button only closes it. */
    public void showMsgDialog(int type, String message) {
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DismissClickListener(this)).show();
    }

    public static EditText getCodeInput(RzrqDbpQuery page) {
        return page.codeInput;
    }

    public static ArrayList getFundList(RzrqDbpQuery page) {
        return page.fundList;
    }

    public static void setFundList(RzrqDbpQuery page, ArrayList rows, int totalCount) {
        // The contents are replaced in place, so a reference from getFundList stays valid.
        // indexOffset goes back to 0.
        page.fundList.clear();
        page.fundList.addAll(rows);
        page.totalCount = totalCount;
        page.indexOffset = 0;
    }

    public static RzrqDbpFundListAdapter getAdapter(RzrqDbpQuery page) {
        return page.adapter;
    }

    public static ListView getListView(RzrqDbpQuery page) {
        return page.listView;
    }

    public static LinearLayout getTipLayout(RzrqDbpQuery page) {
        return page.tipLayout;
    }

    public static TextView getTipText(RzrqDbpQuery page) {
        return page.tipText;
    }

    public static View getFocusView(RzrqDbpQuery page) {
        return page.codeInput;
    }

    public static int getTotalCount(RzrqDbpQuery page) {
        return page.totalCount;
    }

    public static int getIndexOffset(RzrqDbpQuery page) {
        return page.indexOffset;
    }

    /**
     * Returns the id inherited from RequestPageLayout, which is -1 if allocation failed.
     */
    public static int getInstanceId(RzrqDbpQuery page) {
        return page.instanceId;
    }

    public static boolean isFiltered(RzrqDbpQuery page) {
        return page.filtered;
    }

    public static void setFiltered(RzrqDbpQuery page, boolean filtered) {
        page.filtered = filtered;
    }

    public static boolean isWatching(RzrqDbpQuery page) {
        return page.watching;
    }

    public static void setWatching(RzrqDbpQuery page, boolean watching) {
        page.watching = watching;
    }

    public static void setNeedSearch(RzrqDbpQuery page, boolean needSearch) {
        page.needSearch = needSearch;
    }

    public static void setSearchCode(RzrqDbpQuery page, String code) {
        page.searchCode = code;
    }

    public static void setLastInput(RzrqDbpQuery page, String text) {
        page.lastInput = text;
    }
}
