package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * Base of the trading pages shown as a draggable column table: the list R.id.listview under the
 * header R.id.header, and the page's own handler, which takes a reply table as message 7. The
 * lifecycle callbacks do nothing unless a page overrides them; a removed page gives back its
 * instance id.
 */
public abstract class WeituoTablePage extends ColumnDragableTable implements PlainPageLifecycle, RequestChannel {

    /** Message code of a reply table for the page's handler. */
    public static final int UPDATE_TABLE_DATA = 7;

    protected Handler messageHandler;
    protected int instanceId = -1;
    /** The last reply's column ids and titles, and each column's sort state (-1, unsorted). */
    protected int[] replyIds;
    protected String[] replyTitles;
    protected int[] replySortState;

    public WeituoTablePage(Context context) {
        super(context);
    }

    public WeituoTablePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's handler of its replies; none when the page shows them itself. */
    protected Handler createMessageHandler() {
        return null;
    }

    /** Sets up the list, its unsortable header and the page's handler. */
    protected void initTable() {
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        header.setSortable(false);
        header.setMhandler(handler);
        messageHandler = createMessageHandler();
    }

    /** Keeps a reply's column ids and titles, every column unsorted after it. */
    protected void keepReplyColumns(DataMessage data) {
        replyIds = data.getColumnIds();
        replyTitles = data.getHeaders();
        replySortState = unsortedColumns(replyIds.length);
    }

    /**
     * Puts the rows of a reply into the page's new model (texts and colours in the order of these
     * columns; a colour not given is black), has the adapter show it and keeps it as the page's
     * model.
     */
    protected void showReplyRows(BaseListModel listModel, DataMessage data, int[] ids, int rows) {
        listModel.rowCount = rows;
        listModel.values = TableReply.texts(data, ids, rows);
        listModel.colors = TableReply.colors(data, ids, rows);
        simpleListAdapter.setListModel(listModel);
        model = listModel;
    }

    /** Takes an instance id the first time the page asks. */
    protected void allocateInstanceId() {
        if (instanceId == -1) {
            try {
                instanceId = InstanceIdPool.allocateId(this);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }

    /** Asks for the page's table under its instance id, the request naming the page (reqctrl). */
    protected void requestTable(int frameId, int pageId) {
        allocateInstanceId();
        if (instanceId == -1) {
            return;
        }
        ServiceFacade.sendPlainRequest(frameId, pageId, instanceId, "reqctrl=" + pageId);
    }

    /** Only a table is handled, through the page's handler. */
    @Override
    public void receive(CachedItem packet) {
        if (packet instanceof DataMessage) {
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = packet;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }
}
