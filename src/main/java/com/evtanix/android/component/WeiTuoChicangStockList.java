/*
 * This page requests the holdings table with an instance id taken when the view is inflated. A
 * data reply is turned into a table model at once. Only its header update and its no-data toast
 * are posted to the view, while an alert is posted in full and shown later as a dialog. The column
 * ids, titles and sort state kept from the reply are readable through the static getters.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ServiceFacade;
import unnamed.WeiTuoChicangStockListAdapter;
import unnamed.WeiTuoChicangStockListDismissListener;
import unnamed.WeiTuoChicangStockListHeaderTask;
import unnamed.WeiTuoChicangStockListNoOpListener;
import unnamed.WeiTuoChicangStockListShowTask;
import unnamed.WeiTuoChicangStockListToastTask;

/**
 * 持仓列表 as a draggable column table: the holdings of the trade account (2605/1808), with the
 * columns and titles the reply names.
 */
public class WeiTuoChicangStockList extends WeituoTablePage {

    public static final int FRAME_ID = 2605;
    public static final int PAGE_ID = 1808;

    public WeiTuoChicangStockList(Context context) {
        super(context);
    }

    public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTable();
        // The id is allocated after the table is set up and before any request, because request
        // sends instanceId.
        allocateInstanceId();
    }

    @Override
    public void request() {
        // The request carries an empty body. requestByRefresh sends exactly the same request.
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "");
    }

    public void requestByRefresh() {
        request();
    }

    /** A table fills the list; an alert is shown as a dialog. */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            // Table replies are handled on the calling thread. The alert is posted, because the
            // dialog has to be built on the view's thread.
            onDataMessage(this, (DataMessage) item);
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            post(new WeiTuoChicangStockListShowTask(this, alert.getTitle(), alert.getMessage()));
        }
    }

    /** Fills the table from a reply; a reply with no rows shows the no-data toast. */
    public static void onDataMessage(WeiTuoChicangStockList list, DataMessage data) {
        int[] ids = data.getColumnIds();
        // A reply without column ids is ignored, and the table keeps its earlier contents.
        if (ids == null) {
            return;
        }
        // The reply's ids and titles are stored first, because the header task below reads
        // replyTitles and the getters read the stored values.
        list.keepReplyColumns(data);
        WeiTuoChicangStockListAdapter model = new WeiTuoChicangStockListAdapter(list);
        // showTableModel returns the row count, and a count of 0 posts the toast as well as the
        // header.
        int rows = list.showTableModel(model, data);
        list.post(new WeiTuoChicangStockListHeaderTask(list, model, list.replyTitles));
        if (rows == 0) {
            list.post(new WeiTuoChicangStockListToastTask(list));
        }
    }

    public static void showMessageFor(WeiTuoChicangStockList list, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(list.getContext()).setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new WeiTuoChicangStockListNoOpListener(list)).create();
        dialog.setOnDismissListener(new WeiTuoChicangStockListDismissListener(list));
        dialog.show();
    }

    public static int[] getStockColumns(WeiTuoChicangStockList list) {
        return list.replyIds;
    }

    public static String[] getStockData(WeiTuoChicangStockList list) {
        return list.replyTitles;
    }

    public static int[] getSortState(WeiTuoChicangStockList list) {
        return list.replySortState;
    }
}
