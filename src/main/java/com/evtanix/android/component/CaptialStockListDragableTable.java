package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StockTableData;

/**
 * Holdings list of the capital page: one line per held stock, one cell per column of the
 * StockTableData, in the data's column order and colors.
 */
public class CaptialStockListDragableTable extends LinearLayout {

    private StockTableData tableData;

    public CaptialStockListDragableTable(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CaptialStockListDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * May be called from any thread; the lines are rebuilt on the UI thread.
     */
    public void notifySetData(StockTableData data) {
        this.tableData = data;
        post(new Runnable() {
            public void run() {
                showRows();
            }
        });
    }

    private void showRows() {
        removeAllViews();
        StockTableData data = this.tableData;
        if (data == null || data.columnIds == null) {
            return;
        }
        int rows = Math.min(data.visibleRows, data.rowCount);
        for (int row = 0; row < rows; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < data.columnIds.length; col++) {
                TextView cell = new TextView(getContext());
                cell.setText(data.getText(row, data.columnIds[col]));
                cell.setTextColor(data.getColor(row, data.columnIds[col]));
                line.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
