package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.DataMessage;
import unnamed.PledgeHandler;
import unnamed.PledgeHeaderModel;
import unnamed.PledgeHeaderRefresh;
import unnamed.PledgeToastRunnable;

/**
 * 质押券查询 (frame 3071, page 20440): the account's bonds held in pledge for repo, with their
 * conversion rate and the standard bonds they count as, as a column table; a reply with no rows
 * shows the no-record toast.
 */
public class PledgePage extends WeituoTablePage {

    public static final int FRAME_ID = 3071;
    public static final int PAGE_ID = 20440;

    private int[] ids;
    private String[] titles;
    /** Sort state of each column, -1 (unsorted) after every reply. */
    private int[] valueColors;

    public PledgePage(Context context) {
        super(context);
    }

    public PledgePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTable();
    }

    @Override
    protected Handler createMessageHandler() {
        return new PledgeHandler(this);
    }

    @Override
    public void request() {
        requestTable(FRAME_ID, PAGE_ID);
    }

    /** Fills the table from a reply; a reply with no rows shows the no-record toast. */
    public static void handleDataMessage(PledgePage page, DataMessage data) {
        int[] ids = data.getColumnIds();
        int rows = data.getRowCount();
        page.ids = ids;
        page.titles = data.getHeaders();
        page.valueColors = unsortedColumns(ids.length);
        PledgeHeaderModel model = new PledgeHeaderModel(page);
        page.showReplyRows(model, data, ids, rows);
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
}
