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
    private static final int PAGE_ID = 4983;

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
        JiShiDDETableLandscape.setUpDde(this, FRAME_ID, PAGE_ID);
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
        ServiceFacade.sendTextRequest(FRAME_ID, request.pageId, request.instanceId,
                "startrow=0\nrowcount=50\n" + sortParams() + "\n" + QuoteRequest.stockList(codes), true, false);
    }

    @Override
    protected BaseListModel newModel() {
        SelfCodeDdeLandscapeRequest model = new SelfCodeDdeLandscapeRequest(this);
        model.ids = columnIds;
        model.titles = columnTitles;
        return model;
    }

    @Override
    protected String sortParams() {
        String saved = SharedPrefs.getString(getContext(), "_sp_hexin_table", "zjlxGgOrder");
        return saved != null ? saved : GeGuDDETableLandscape.requestText;
    }
}
