package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseListModel;
import unnamed.InstanceIdPool;
import unnamed.RequestException;
import unnamed.SelfCodeDdeLandscapeRequest;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;

/**
 * 自选DDE (2794) turned to landscape (2796): the self-stocks' money flow with all its columns. A tap
 * on a column title sorts by it (saved under page 4983, the stocks' DDE settings); without a saved
 * order it is the stocks' DDE landscape's own order. With no self-stock nothing is asked.
 */
public class SelfCodeDDETableLandscape extends QuoteColumnTable {

    private static final int FRAME_ID = 2796;

    private final int[] ids = { 55, 10, 34818, 34313, 3240, 3241, 4 };
    private String[] titles;
    public int instanceId = -1;

    public SelfCodeDDETableLandscape(Context context) {
        super(context);
    }

    public SelfCodeDDETableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titles = getResources().getStringArray(R.array.i8_jishi_dde_landscape_title);
        setUp(titles);
    }

    @Override
    public void request() {
        String[] codes = ServiceFacade.getStockCodes();
        if (codes == null || codes.length == 0) {
            return;
        }
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        SelfCodeDdeLandscapeRequest request = new SelfCodeDdeLandscapeRequest(this);
        StringBuilder text = new StringBuilder("startrow=0\nrowcount=50\n").append(sortParams()).append("\nstocklist=");
        for (int i = 0; i < codes.length; i++) {
            text.append(i == 0 ? "" : "|").append(codes[i]);
        }
        ServiceFacade.sendTextRequest(FRAME_ID, request.pageId, request.instanceId, text.toString(), true, false);
    }

    @Override
    protected int getFrameId() {
        return FRAME_ID;
    }

    @Override
    protected int getPageId() {
        return 4983;
    }

    @Override
    protected int[] getIds() {
        return ids;
    }

    @Override
    protected BaseListModel newModel() {
        SelfCodeDdeLandscapeRequest model = new SelfCodeDdeLandscapeRequest(this);
        model.ids = ids;
        model.titles = titles;
        return model;
    }

    @Override
    protected Runnable newRefreshTask() {
        return new Runnable() {
            public void run() {
                simpleListAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected String sortParams() {
        String saved = SharedPrefs.getString(getContext(), "_sp_hexin_table", "zjlxGgOrder");
        return saved != null ? saved : GeGuDDETableLandscape.requestText;
    }
}
