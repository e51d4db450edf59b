/*
 * Opens the quote page for 600000 against the test server and checks the trade list's row count,
 * its selected row, the cells of the first and last rows, and their price colours.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The quote page lists the stock's latest Level-2 trades, the newest selected at the end. */
@RunWith(RobolectricTestRunner.class)
public class CjmxTradeDetailsTest {

    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    /**
     * Reads one cell of a row as text. The rows come from getView with no convertView, so each one
     * is freshly built.
     */
    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theQuotePageListsTheStocksLatestTrades() throws Exception {
        server = ProgramStart.startServer();
        View page = HeadlineTest.openQuote("600000", true);
        StockCJMX list = (StockCJMX) page.findViewById(R.id.stock_cjmx);
        // Polls up to 1600 times, 25 ms apart, which is about 40 seconds, and idles the main
        // looper each round so the response can reach the adapter.
        for (int i = 0; i < 1600 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(20, list.getAdapter().getCount());
        // Position 19 is the last of the 20 rows, so the newest trade is the selected one.
        assertEquals(19, list.getSelectedItemPosition());
        View first = list.getAdapter().getView(0, null, list);
        View last = list.getAdapter().getView(19, null, list);
        // the stand-in's last 20 minutes: time, price, lots and the day's lots so far; up in red, down in green
        assertEquals("14:41 10.09 330 76230", cell(first, R.id.cjmx_time) + " " + cell(first, R.id.cjmx_price)
            + " " + cell(first, R.id.cjmx_volume) + " " + cell(first, R.id.cjmx_total));
        assertEquals("15:00 10.12 300 82700", cell(last, R.id.cjmx_time) + " " + cell(last, R.id.cjmx_price)
            + " " + cell(last, R.id.cjmx_volume) + " " + cell(last, R.id.cjmx_total));
        // 0xffff0000 is opaque red and 0xff00ff00 is opaque green, so the first row's price is
        // drawn as rising and the last row's as falling.
        assertEquals(0xffff0000, ((TextView) first.findViewById(R.id.cjmx_price)).getCurrentTextColor());
        assertEquals(0xff00ff00, ((TextView) last.findViewById(R.id.cjmx_price)).getCurrentTextColor());
    }
}
