package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.GGDdeTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GGDdeTableData;
import unnamed.GGDdeTableRefresher;

/** The rows of a stocks' DDE table (GGDdeTableData), by row and column code. */
@RunWith(RobolectricTestRunner.class)
public class GGDdeTableDataTest {

    @Test
    public void cellsAreFoundByColumnCodeAndUnknownCellsShowDashesInWhite() {
        GGDdeTable table = new GGDdeTable(RuntimeEnvironment.getApplication());
        GGDdeTableData data = new GGDdeTableData(table);
        data.rowCount = 2;
        data.colCount = 3;
        data.columnCodes = new int[] { 55, 34313, 34313 };
        data.texts = new String[][] { { "浦江银行", "+0.35", "+9.99" }, { "海港银行", "-0.20", "-9.99" } };
        data.colors = new int[][] { { 0xffffff, 0xff0000, 0 }, { 0xffffff, 0x00ff00, 0 } };

        assertEquals("-0.20", data.getText(1, 34313)); // the first column of a code wins
        assertEquals(0xff00ff00, data.getColor(1, 34313)); // always opaque
        assertEquals("--", data.getText(0, 10));
        assertEquals(0xffffffff, data.getColor(0, 10));
        assertEquals("--", data.getText(2, 55));
        assertEquals(0xffffffff, data.getColor(-1, 55));

        // Without an adapter the refresh drops the rows (no failure); with one the table shows them.
        new GGDdeTableRefresher(table, data).run();
        table.adapter = new GGDdeTable.DdeAdapter(table.getContext());
        new GGDdeTableRefresher(table, data).run();
        LinearLayout row = (LinearLayout) table.adapter.getView(0, null, table);
        assertEquals("浦江银行", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(0xffff0000, ((TextView) row.getChildAt(1)).getCurrentTextColor());
    }
}
