package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseListModel;
import unnamed.Credentials;
import unnamed.RuntimeParam;
import unnamed.SharedPrefs;

/**
 * 板块个股DDE (2793) turned to landscape (2795): the money flow of the sector's stocks with all its
 * columns, the sector from runtime param 1 as the portrait page hands it on. A tap on a column title
 * sorts by it (the header saves the order under page 4780, the stocks' DDE settings); without a
 * saved order it is the portrait page's column, the change unless set.
 */
public class GeGuDDETableLandscape extends QuoteColumnTable {

    private static final int FRAME_ID = 2795;
    private static final int PAGE_ID = 1214;

    /** The order asked while none is saved: the change in percent, high to low. */
    public static String requestText = "sortorder=0\nsortid=34818";

    private String sector = "";

    public GeGuDDETableLandscape(Context context) {
        super(context);
    }

    public GeGuDDETableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        JiShiDDETableLandscape.setUpDde(this, FRAME_ID, PAGE_ID);
    }

    @Override
    protected BaseListModel newModel() {
        BaseListModel model = new BaseListModel(this);
        model.pageId = 4780;
        model.ids = columnIds;
        model.titles = columnTitles;
        return model;
    }

    @Override
    protected String sortParams() {
        String saved = SharedPrefs.getString(getContext(), "_sp_hexin_table", "zjlxGgOrder");
        if (saved == null) {
            int column = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_gg_order_by_id", 0);
            saved = column != 0 ? "sortorder=0\nsortid=" + column : requestText;
        }
        return saved + "\nbankuaiid=" + sector;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getType() == 1 && param.getValue() instanceof Credentials) {
            sector = ((Credentials) param.getValue()).code;
        }
    }
}
