/*
 * Shows the credit account's asset and debt figures. request posts a ShowAssetDebtToastRunnable
 * and asks the service for the page under this page's instance id. receive passes each DataMessage
 * as message 2 to the handler, and showResult rebuilds the result list from it. The handler is
 * protected so a subclass can replace it after inflation.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AssetDebtQueryHandler;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ServiceFacade;
import unnamed.ShowAssetDebtToastRunnable;

/**
 * 资产负债查询 (frame 2664): the credit account's assets and debts (page 20622), one line per
 * figure the server sends (its column title and value).
 */
public class RzrqAssetDebtQuery extends RequestPageLayout {

    public static final int FRAME_ID = 2664;
    public static final int PAGE_QUERY = 20622;

    protected Handler handler;
    private LinearLayout resultView;

    public RzrqAssetDebtQuery(Context context) {
        super(context);
    }

    public RzrqAssetDebtQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new AssetDebtQueryHandler(this, null);
        resultView = (LinearLayout) findViewById(R.id.asset_debt_result);
    }

    @Override
    public void request() {
        post(new ShowAssetDebtToastRunnable(this));
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_QUERY, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            // The data goes to the handler instead of touching views here, so the view work is
            // left to the handler's thread.
            handler.obtainMessage(2, item).sendToTarget();
        }
    }

    /** One line per figure: the column's title and its value in the first row. */
    public static void showResult(RzrqAssetDebtQuery page, DataMessage data) {
        // Old lines are removed first, so each answer replaces the previous one.
        page.resultView.removeAllViews();
        int[] ids = data.getColumnIds();
        String[] titles = data.getHeaders();
        // A message without column ids leaves the list empty. titles must have at least as many
        // entries as ids.
        for (int i = 0; ids != null && i < ids.length; i++) {
            String[] values = data.getData(ids[i]);
            TextView line = new TextView(page.getContext());
            // Example: the title 总资产 with values {"1000.00"} gives 总资产：1000.00, and a null or
            // empty value array gives 总资产：--.
            line.setText(titles[i] + "：" + (values != null && values.length > 0 ? values[0] : "--"));
            page.resultView.addView(line);
        }
    }
}
