package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.PledgeHandler;
import unnamed.PledgeHeaderModel;
import unnamed.PledgeHeaderRefresh;
import unnamed.PledgeToastRunnable;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/**
 * 质押券查询 (frame 3071, page 20440): the account's bonds held in pledge for repo, with their
 * conversion rate and the standard bonds they count as, as a column table; a reply with no rows
 * shows the no-record toast.
 */
public class PledgePage extends ColumnDragableTable implements PageLifecycle, RequestChannel {

    public static final int FRAME_ID = 3071;
    public static final int PAGE_ID = 20440;

    private int[] ids;
    private String[] titles;
    /** Sort state of each column, -1 (unsorted) after every reply. */
    private int[] valueColors;
    private PledgeHandler messageHandler;
    private int instanceId = -1;

    public PledgePage(Context context) {
        super(context);
    }

    public PledgePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        header.setSortable(false);
        header.setMhandler(handler);
        messageHandler = new PledgeHandler(this);
    }

    @Override
    public void request() {
        if (instanceId == -1) {
            try {
                instanceId = InstanceIdPool.allocateId(this);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "reqctrl=" + PAGE_ID);
    }

    /** Only a table is handled, through the page's handler. */
    @Override
    public void receive(CachedItem packet) {
        if (packet instanceof DataMessage) {
            Message msg = new Message();
            msg.what = 7;
            msg.obj = packet;
            messageHandler.sendMessage(msg);
        }
    }

    /** Fills the table from a reply; a reply with no rows shows the no-record toast. */
    public static void handleDataMessage(PledgePage page, DataMessage data) {
        int[] ids = data.getColumnIds();
        int rows = data.getRowCount();
        page.ids = ids;
        page.titles = data.getHeaders();
        page.valueColors = new int[ids.length];
        String[][] values = new String[rows][ids.length];
        int[][] colors = new int[rows][ids.length];
        for (int c = 0; c < ids.length; c++) {
            page.valueColors[c] = -1;
            String[] texts = data.getColumnValues(ids[c]);
            int[] columnColors = data.getColors(ids[c]);
            for (int r = 0; r < rows; r++) {
                values[r][c] = texts != null && r < texts.length ? texts[r] : "";
                colors[r][c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0xFF000000;
            }
        }
        PledgeHeaderModel model = new PledgeHeaderModel(page);
        model.rowCount = rows;
        model.values = values;
        model.colors = colors;
        page.simpleListAdapter.setListModel(model);
        page.model = model;
        page.post(new PledgeHeaderRefresh(page, model, page.titles));
        if (rows == 0) {
            page.post(new PledgeToastRunnable(page));
        }
    }

    public static int[] getIds(PledgePage page) {
        return page.ids;
    }

    public static String[] getTitles(PledgePage page) {
        return page.titles;
    }

    public static int[] getValueColors(PledgePage page) {
        return page.valueColors;
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
