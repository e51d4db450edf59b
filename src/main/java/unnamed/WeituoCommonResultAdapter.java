/*
 * Feeds the WeituoHistoryWeituoQueryCommon's result table into a list. Each row of the shared
 * tableData and tableColors arrays becomes one weituohistoryquery_row with eight colored text
 * cells. getCount follows the data array's length, so the reset and notify tasks redraw the list
 * by swapping the arrays and calling notifyDataSetChanged. No text-size fitting is done here, so
 * cell sizes come from the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

/**
 * 查询结果适配器.
 */
public class WeituoCommonResultAdapter extends BaseAdapter {

    /**
     * 历史查询控件.
     */
    final WeituoHistoryWeituoQueryCommon common;

    /**
     * 构造器.
     *
     * @param common
     *            历史查询控件
     */
    public WeituoCommonResultAdapter(final WeituoHistoryWeituoQueryCommon common) {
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
        return WeituoHistoryWeituoQueryCommon.getTableData(common).length;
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
        // A recycled row is reused and a new one is inflated only when none is given; all eight
        // cells are rewritten below, so no value from the recycled row survives.
        View displayView = convertView;
        TextView tv;
        if (null == displayView) {
            displayView = LayoutInflater.from(common.getContext()).inflate(
                    R.layout.weituohistoryquery_row, null);
        }

        // Each row of tableData and tableColors must hold at least eight entries; column i goes to
        // cell i+1 with its own color, for example column 7 to jjmr_cell8.
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell1);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][0],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][0]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell2);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][1],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][1]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell3);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][2],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][2]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell4);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][3],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][3]);

        tv = (TextView) displayView.findViewById(R.id.jjmr_cell5);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][4],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][4]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell6);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][5],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][5]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell7);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][6],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][6]);
        tv = (TextView) displayView.findViewById(R.id.jjmr_cell8);
        setCellText(tv, WeituoHistoryWeituoQueryCommon.getTableData(common)[position][7],
                WeituoHistoryWeituoQueryCommon.getTableColors(common)[position][7]);

        return displayView;
    }

}
