/*
 * Starts connected, sets three self-stocks and opens frame 2794, then waits for the DDE table's
 * data to arrive. Column 4 holds the code, and the rows come back as 600519, 000002, 000001, an
 * order different from the one the self-stocks were set in. Once the table is laid out, clicking
 * its first row opens the quote frame 2205.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.android.component.SelfcodeDDETable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppHelper;
import unnamed.GGDdeTableData;
import unnamed.ShowFrameRequest;

/** The self-stocks' money flow 自选DDE (2794). */
@RunWith(RobolectricTestRunner.class)
public class ParamSelfDdeTest extends QuoteTableCase {

    @Test
    public void selfStocksMoneyFlowListsTheSelfStocksByDdxAndARowOpensItsQuote() throws Exception {
        FuturesListsTest.startConnected();
        setSelfStocks("000001", "600519", "000002");
        AppHelper.executeAction(new ShowFrameRequest(1, 2794, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2794, Hexin.frameManager.getCurrentContainer().getFrameId());
        SelfcodeDDETable table = onPage(SelfcodeDDETable.class);
        // awaitValue polls the adapter's data until it exists and has rows, since the table fills
        // only after opening.
        GGDdeTableData data = awaitValue(() -> table.ddeAdapter.getData(),
                d -> d != null && d.rowCount != 0);
        assertEquals(3, data.rowCount);
        assertEquals("600519", data.getText(0, 4));
        assertEquals("000002", data.getText(1, 4));
        assertEquals("000001", data.getText(2, 4));

        // Laying out first gives the table a child view at position 0 to click.
        TechSettingPageTest.layOut(table);
        table.performItemClick(table.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
