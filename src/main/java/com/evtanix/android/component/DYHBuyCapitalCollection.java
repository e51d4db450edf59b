package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import unnamed.AlertResponse;
import unnamed.BuyCapitalCollectionHandler;
import unnamed.CachedItem;
import unnamed.CollectionAdapter;
import unnamed.CollectionClickListener;
import unnamed.DataMessage;
import unnamed.HeadlineData;
import unnamed.ServiceFacade;

/**
 * 多银行 资金归集: the money of the account's banks (frame 2905, page 20011: a table of each bank
 * and its money) is collected into the stock account. The page's button asks first; the confirm
 * sends 20012, answered by an alert, after which the list is asked for again.
 */
public class DYHBuyCapitalCollection extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2905;
    public static final int LIST_PAGE_ID = 20011;

    private CollectionAdapter adapter;
    private String[][] tableData;
    private Handler handler;

    public DYHBuyCapitalCollection(Context context) {
        super(context);
    }

    public DYHBuyCapitalCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new CollectionAdapter(this);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        findViewById(R.id.submit).setOnClickListener(this);
        handler = new BuyCapitalCollectionHandler(this, null);
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, LIST_PAGE_ID, instanceId, "");
    }

    /** Asks before the money of every bank listed is collected. */
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext()).setTitle("资金归集").setMessage("将各银行的资金归集到证券账户，确定吗？")
                .setPositiveButton("确定", new CollectionClickListener(this)).setNegativeButton("取消", null)
                .create().show();
    }

    /** A table lists the banks (its first two columns); an alert goes to the handler (what 1). */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            final String[][] rows = new String[data.getRowCount()][2];
            String[] names = data.getValues(0);
            String[] values = data.getValues(1);
            for (int r = 0; r < rows.length; r++) {
                rows[r][0] = names != null && r < names.length ? names[r] : "";
                rows[r][1] = values != null && r < values.length ? values[r] : "";
            }
            post(new Runnable() {
                public void run() {
                    tableData = rows;
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (item instanceof AlertResponse) {
            sendToHandler(handler, 1, item);
        }
    }

    /** Shows the answer; a collection done (error code 0) has the list asked for again. */
    public static void showTextResult(DYHBuyCapitalCollection page, HeadlineData data) {
        new AlertDialog.Builder(page.getContext()).setTitle(data.getTitle()).setMessage(data.getContent())
                .setPositiveButton("确定", null).create().show();
        if (data.getErrorCode() == 0) {
            page.request();
        }
    }

    public static String[][] getTableData(DYHBuyCapitalCollection page) {
        return page.tableData;
    }

    public static int getInstanceIdOf(DYHBuyCapitalCollection page) {
        return page.instanceId;
    }
}
