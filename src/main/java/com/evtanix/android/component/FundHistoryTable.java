package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.NavigateEvent;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * Base of the fund history pages (KFSJJlscj, KFSJJlswt): the account's records between two dates, asked on
 * the trade gateway (frame 2604, the subclass's page) with the dates as controls 3619 and 3620. It is a
 * KFSJJmx (date fields, pickers, table, static accessors of the helpers) that asks the last month by default,
 * whose btn1 goes back, whose replies come to the handler as HANDLER_TABLE and that answers a refused query.
 * A subclass gives its page id and makes the helpers typed by it (createResultHandler, the date listeners,
 * createTableModel, createHeaderUpdate).
 */
public abstract class FundHistoryTable extends KFSJJmx {
    public static final int FRAME_ID = 2604;
    /** Message codes of the handler: 3 carries the table, 4 shows the request-failed text. */
    public static final int HANDLER_TABLE = 3;
    public static final int HANDLER_ERROR = 4;

    public FundHistoryTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundHistoryTable(Context context) {
        super(context);
    }

    /** The page asked on frame 2604. */
    protected abstract int getPageId();

    /** A refused query, answered as a text. */
    protected abstract void receiveAlert(AlertResponse alert);

    /** Called after a reply with no rows is shown. */
    protected void onNoRows() {
    }

    @Override
    protected void showNoData(int rows) {
        if (rows == 0) {
            onNoRows();
        }
    }

    /** The helpers read the reply's titles and a field type of -1 a column. */
    @Override
    protected void onNewColumns(int[] ids, String[] titles) {
        fieldTypes = new int[ids.length];
        for (int index = 0; index < ids.length; index++) {
            fieldTypes[index] = -1;
        }
        headerTitles = titles;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1) {
            ServiceFacade.postEvent(new NavigateEvent(1));
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void sendQuery(String start, String end) {
        int id = -1;
        try {
            id = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            handler.sendEmptyMessage(HANDLER_ERROR);
            return;
        }
        ServiceFacade.sendRequest(FRAME_ID, getPageId(), id, BUTTON_REQUEST_1 + start + BUTTON_REQUEST_2 + end);
    }

    @Override
    public void receive(CachedItem resultData) {
        if (resultData instanceof DataMessage) {
            Message msg = new Message();
            msg.what = HANDLER_TABLE;
            msg.obj = resultData;
            handler.sendMessage(msg);
        } else if (resultData instanceof AlertResponse) {
            receiveAlert((AlertResponse) resultData);
        }
    }

    /** Asks for the last month up to today, shown in both date fields. */
    @Override
    public void request() {
        Calendar calendar = Calendar.getInstance();
        endDate = formatCompactDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        endDateText = formatDashedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        endDateEdit.setText(endDateText);
        calendar.add(Calendar.MONTH, -1);
        startDate = formatCompactDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        startDateText = formatDashedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        startDateEdit.setText(startDateText);
        sendQuery(startDate, endDate);
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }
}
