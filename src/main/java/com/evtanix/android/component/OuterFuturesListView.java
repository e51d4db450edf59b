package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.FuturesListAdapter;
import unnamed.FuturesListTask;
import unnamed.FuturesRowItem;
import unnamed.OuterFuturesRefreshRunnable;
import unnamed.Packet;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/**
 * 外盘期货: the outer futures by market, each market under its title, asked from the quote server
 * (request frame 2273; the code names no frame of its own) when the page shows. A row's arrow
 * switches every row between its change in percent and its change; a click opens the contract's
 * quote page (2205).
 */
public class OuterFuturesListView extends QuoteListView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2273;
    private static final int PAGE_ID = 1208;

    private FuturesListAdapter adapter;
    private boolean showingUpText = true;

    public OuterFuturesListView(Context context) {
        super(context);
    }

    public OuterFuturesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FuturesListAdapter getAdapter(OuterFuturesListView view) {
        return view.adapter;
    }

    public static void setAdapter(OuterFuturesListView view, FuturesListAdapter adapter) {
        view.adapter = adapter;
        view.setAdapter(adapter);
    }

    /** True while the rows show their change in percent (the up text), false for the change. */
    public static boolean isShowingUpText(OuterFuturesListView view) {
        return view.showingUpText;
    }

    /**
     * The arrow for a row's key (its market followed by the shown change): up for a change above
     * zero, down below it, the plain one for none.
     */
    public static int getBackgroundResId(OuterFuturesListView view, String key) {
        String change = key.replaceAll("^[^-+0-9]*", "").replace("%", "");
        try {
            float f = Float.parseFloat(change);
            return f > 1E-007F ? 0x7f020069 : f < -1E-007F ? 0x7f020067 : 0x7f020068;
        } catch (NumberFormatException e) {
            return 0x7f020068;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        sendRequest(FRAME_ID, PAGE_ID, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            post(new FuturesListTask(this, (DataMessage) item));
        }
    }

    /** A row's arrow: all rows switch between the change in percent and the change. */
    @Override
    public void onClick(View v) {
        showingUpText = !showingUpText;
        post(new OuterFuturesRefreshRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object item = adapter != null ? adapter.getItem(position) : null;
        if (!(item instanceof FuturesRowItem)) {
            return;
        }
        Packet p = new Packet(1, 2205, (byte) 1);
        RequestParam param = new RequestParam(1, new Credentials(null, FuturesRowItem.getCode((FuturesRowItem) item)));
        param.prepare();
        p.setParam(param);
        ServiceFacade.sendPacket(p);
    }








}
