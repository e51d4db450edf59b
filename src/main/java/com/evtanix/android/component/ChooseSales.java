package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/**
 * 添加营业部 (frame 2013): the branches of the broker tapped in AddSales (its name, "qs_name=", asked
 * as 2013/1020, column 34337 as on the branch setting 2015). A tap adds that branch to the user's
 * branches ("reqctrl=1401" with the row's index); the server's alert is handed to the trade login
 * 2602, as AddSales hands its alerts, and the login's branch list offers the branch.
 */
public class ChooseSales extends RequestPageLayout implements AdapterView.OnItemClickListener {

    public static final int FRAME_ID = 2013;
    public static final int PAGE_ID = 1020;
    public static final int CTRL_ADD = 1401;
    private static final int COLUMN_BRANCH = 34337;

    private ArrayAdapter<String> adapter;

    public ChooseSales(Context context) {
        super(context);
    }

    public ChooseSales(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.sales_title)).setText(AddSales.getLastQSName());
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.sales_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "qs_name=" + AddSales.getLastQSName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "qs_name=" + AddSales.getLastQSName()
                + "\r\nctrlcount=1\r\nindex=" + position + "\r\nreqctrl=" + CTRL_ADD);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            final String[] branches = ((DataMessage) item).getData(COLUMN_BRANCH);
            post(new Runnable() {
                public void run() {
                    adapter.clear();
                    for (int i = 0; branches != null && i < branches.length; i++) {
                        adapter.add(branches[i]);
                    }
                }
            });
        } else if (item instanceof AlertResponse) {
            ShowFrameRequest login = new ShowFrameRequest(0, 2602);
            login.setParam(new RequestParam(3, item));
            login.setAddToHistory(false);
            ServiceFacade.dispatch(login);
        }
    }
}
