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
        page.keepReplyColumns(data);
        int rows = data.getRowCount();
        PledgeHeaderModel model = new PledgeHeaderModel(page);
        page.showReplyRows(model, data, page.replyIds, rows);
        page.post(new PledgeHeaderRefresh(page, model, page.replyTitles));
        if (rows == 0) {
            page.post(new PledgeToastRunnable(page));
        }
    }

    public static int[] getIds(PledgePage page) {
        return page.replyIds;
    }

    public static String[] getTitles(PledgePage page) {
        return page.replyTitles;
    }

    public static int[] getValueColors(PledgePage page) {
        return page.replySortState;
    }
}
