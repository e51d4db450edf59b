package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.F10ListAdapter;
import unnamed.F10ListItem;
import unnamed.RuntimeParam;

/**
 * F10: a stock's company data by section (a section's title, then its names and values), asked
 * from the quote server (request frame 2274, "stockcode=", for the stock the page is opened with;
 * the code names no frame of its own). A click on a line with a value shows it whole.
 */
public class F10List extends QuoteListView implements AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2274;
    private static final int PAGE_ID = 1209;

    /** The reply's columns: section, name, value. */
    public static final int SECTION_ID = 1;
    public static final int NAME_ID = 2;
    public static final int VALUE_ID = 3;

    public List dataList;
    private F10ListAdapter adapter;
    private String stockCode;

    public F10List(Context context) {
        super(context);
    }

    public F10List(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Context getHostContext(F10List list) {
        return list.getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new F10ListAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /** The stock comes as a runtime param of type 1 (Credentials with its code). */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getType() == 1 && param.getValue() instanceof Credentials) {
            stockCode = ((Credentials) param.getValue()).code;
        }
    }

    @Override
    public void request() {
        if (stockCode == null) {
            return;
        }
        sendRequest(FRAME_ID, PAGE_ID, "stockcode=" + stockCode);
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        String[] sections = msg.getTexts(SECTION_ID);
        String[] names = msg.getTexts(NAME_ID);
        String[] values = msg.getTexts(VALUE_ID);
        final List items = new ArrayList();
        String section = null;
        for (int r = 0; sections != null && names != null && r < msg.getRowCount(); r++) {
            if (!sections[r].equals(section)) {
                section = sections[r];
                items.add(new F10ListItem(section));
            }
            String value = values != null && r < values.length ? values[r] : null;
            items.add(new F10ListItem(section, names[r], value == null || value.length() == 0
                    || "--".equals(value) ? null : value));
        }
        post(new Runnable() {
            public void run() {
                dataList = items;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String detail = adapter.getItemDetail(position);
        if (detail != null) {
            new AlertDialog.Builder(getContext()).setTitle(adapter.getItemData(position).getName())
                    .setMessage(detail).setPositiveButton(android.R.string.ok, null).show();
        }
    }







}
