package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.Credentials;
import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;
import unnamed.StockTableModel;

/**
 * A list of a page that asks its rows from the quote server: it sends its request under an
 * instance id of its own, and gives that id up when the page goes to the background or is removed.
 */
public abstract class QuoteListView extends ListView implements PlainPageLifecycle, RequestChannel {

    public QuoteListView(Context context) {
        super(context);
    }

    public QuoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends the request text to the frame and page; nothing is sent when no id is free. */
    protected void sendRequest(int frameId, int pageId, String text) {
        QuoteRequest.send(this, frameId, pageId, text);
    }

    /** Opens the frame with the row's name and code as runtime param 1; nothing for no such row. */
    protected static void openWithRow(int frameId, StockTableModel rows, int position) {
        if (rows == null || position < 0 || position >= rows.rowCount) {
            return;
        }
        ShowFrameRequest open = new ShowFrameRequest(1, frameId);
        RequestParam param = new RequestParam(1, new Credentials(rows.getValue(position, 55), rows.getValue(position, 4)));
        param.setStockSwitch();
        open.setParam(param);
        ServiceFacade.executeRequest(open);
    }

    @Override
    public void onBackground() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }
}
