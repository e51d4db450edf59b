/*
 * Feeds the WeituoHistoryQueryCommon's result table into a list. Each row of the shared tableData
 * and tableColors arrays becomes one weituohistoryquery_row with eight text cells. getCount
 * follows the data array's length, so replacing the arrays and calling notifyDataSetChanged, as
 * the reset and notify tasks do, redraws the list. getView then passes cells 5 and 7 to
 * fitTextSize with a width limit of half the screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

/**
 * 查询结果适配器.
 */
public class CommonResultAdapter extends BaseAdapter {

    /**
     * 历史查询控件.
     */
    final WeituoHistoryQueryCommon common;

    /**
     * 构造器.
     *
     * @param common
     *            历史查询控件
     */
    public CommonResultAdapter(final WeituoHistoryQueryCommon common) {
        super();
        this.common = common;
    }

    /**
     * 设置单元格文字信息.
     * 
     * @param tv
     *            文本框
     * @param txt
     *            文本
     * @param textColor
     *            文本颜色
     */
    private void setCellText(final TextView tv, final String txt,
            final int textColor) {
        // A cell missing from the row layout is skipped instead of throwing.
        if (null != tv) {
            tv.setText(txt);
            tv.setTextColor(textColor);
        }
    }

    @Override
    public int getCount() {
        return WeituoHistoryQueryCommon.getTableData(common).length;
    }

    @Override
    public Object getItem(final int position) {
        // Rows carry no item object or stable id; getView reads everything it needs straight from
        // the tables by position.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        // A recycled row is reused and a new one is inflated only when none is given; every cell
        // is rewritten below, so no old value from the recycled row remains.
        View displayView = convertView;
        TextView tv;
        if (null == displayView) {
            displayView = LayoutInflater.from(common.getContext())
                    .inflate(R.layout.weituohistoryquery_row, null);
        }

        // Each row of tableData and tableColors must hold at least eight entries; column i goes to
        // cell i+1 with its own color, for example column 0 to jjmr_cell1.
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell1);
        setCellText(tv, WeituoHistoryQueryCommon.getTableData(common)[position][0],
                WeituoHistoryQueryCommon.getTableColors(common)[position][0]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell2);
        setCellText(tv, WeituoHistoryQueryCommon.getTableData(common)[position][1],
                WeituoHistoryQueryCommon.getTableColors(common)[position][1]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell3);
        setCellText(tv, WeituoHistoryQueryCommon.getTableData(common)[position][2],
                WeituoHistoryQueryCommon.getTableColors(common)[position][2]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell4);
        setCellText(tv, WeituoHistoryQueryCommon.getTableData(common)[position][3],
                WeituoHistoryQueryCommon.getTableColors(common)[position][3]);

        // Cells 5, 6 and 7 keep their own variables because the text-size step below uses them
        // after all texts are set.
        TextView cell5View = (TextView) displayView.findViewById(R.id.jjmr_cell5);
        setCellText(cell5View, WeituoHistoryQueryCommon.getTableData(common)[position][4],
                WeituoHistoryQueryCommon.getTableColors(common)[position][4]);
        TextView cell6View = (TextView) displayView.findViewById(R.id.jjmr_cell6);
        setCellText(cell6View, WeituoHistoryQueryCommon.getTableData(common)[position][5],
                WeituoHistoryQueryCommon.getTableColors(common)[position][5]);
        TextView cell7View = (TextView) displayView.findViewById(R.id.jjmr_cell7);
        setCellText(cell7View, WeituoHistoryQueryCommon.getTableData(common)[position][6],
                WeituoHistoryQueryCommon.getTableColors(common)[position][6]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell8);
        setCellText(tv, WeituoHistoryQueryCommon.getTableData(common)[position][7],
                WeituoHistoryQueryCommon.getTableColors(common)[position][7]);

        // The base size is cell 6's size from the layout. With widthPixels 1080 the limit is 1080
        // / 2 = 540; without display metrics it stays 0.
        float txtSize = cell6View.getTextSize();
        float textDisplayWidth = 0;
        if (WeituoHistoryQueryCommon.getDisplayMetrics(common) != null) {
            textDisplayWidth = WeituoHistoryQueryCommon.getDisplayMetrics(common).widthPixels * 1.0f / 2;
        }
        DebugLog.logDebug("WeituoHistoryQuery", "textDisplayWidth="
                + textDisplayWidth);
        // fitTextSize receives the views and texts of columns 4 and 6, the base size and the width
        // limit.
        WeituoHistoryQueryCommon.fitTextSize(common, cell5View, cell7View,
                WeituoHistoryQueryCommon.getTableData(common)[position][4],
                WeituoHistoryQueryCommon.getTableData(common)[position][6], txtSize,
                textDisplayWidth);
        return displayView;
    }

}
