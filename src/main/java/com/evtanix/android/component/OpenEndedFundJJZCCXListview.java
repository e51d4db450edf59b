package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.JJZCCXAdapter;
import unnamed.JJZCCXRecord;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * The fund asset query of an open-ended fund account (基金资产查询): one row of seven cells per fund
 * held (code, name, shares, available shares, net value, market value, dividend method), asked on
 * the trade gateway (frame 2604, page 2030) each time the page is shown.
 */
public class OpenEndedFundJJZCCXListview extends ListView implements PlainPageLifecycle, RequestChannel {
    public static final int FRAME_ID = 2604;
    public static final int PAGE_ID = 2030;

    private final JJZCCXAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OpenEndedFundJJZCCXListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new JJZCCXAdapter(this, null);
        setAdapter(adapter);
    }

    /** The rows of a table reply, each from the reply's first seven columns. */
    static ArrayList<JJZCCXRecord> recordsOf(DataMessage table) {
        int[] ids = table.getDataIds();
        ArrayList<JJZCCXRecord> records = new ArrayList<JJZCCXRecord>();
        for (int row = 0; ids != null && row < table.getRowCount(); row++) {
            String[] cells = new String[7];
            for (int col = 0; col < cells.length && col < ids.length; col++) {
                String[] column = (String[]) table.getData(ids[col]);
                cells[col] = column != null && row < column.length ? column[row] : null;
            }
            records.add(new JJZCCXRecord(cells));
        }
        return records;
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            final ArrayList<JJZCCXRecord> records = recordsOf((DataMessage) item);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setRecords(records);
                }
            });
        }
    }

    @Override
    public void request() {
        try {
            ServiceFacade.sendRequest(FRAME_ID, PAGE_ID, InstanceIdPool.allocateId(this), "");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }
}
