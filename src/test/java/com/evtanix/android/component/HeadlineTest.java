/*
 * Checks the quote page 2205 reached from the stock search. One test checks its headline price,
 * change, percent, colours and title against the test server. The other checks the add indicator
 * that toggles the stock in the self stocks. openQuote is public and static so other tests can
 * open the same page.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.ServiceFacade;

/** The stock page 2205 with its title bar and the headline of the stand-in's price and change. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    /**
     * Types the code into the search, picks the first result and idles the main looper so the
     * frame switch happens. With connected false it skips waiting for the connection, which the
     * indicator test relies on since it starts no server.
     */
    public static View openQuote(String code, boolean connected) throws Exception {
        StockSearch search = SearchTest.openSearch();
        if (connected) {
            ProgramStart.awaitConnected();
        }
        SearchTest.type(search, code);
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    @Test
    public void theQuotePageFromTheSearchShowsTheStandInsPriceAndChangeUnderItsTitleBar() throws Exception {
        server = ProgramStart.startServer();
        View page = openQuote("600000", true);
        TextView price = (TextView) page.findViewById(R.id.headline_price);
        // The price reads "--" until quote data arrives. The loop polls up to 800 times, 25 ms
        // apart, which is about 20 seconds.
        for (int i = 0; i < 800 && "--".equals(price.getText().toString()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("10.12", price.getText().toString());
        // Both values follow from a previous close of 10.00: 10.12 - 10.00 = +0.12, and 0.12 /
        // 10.00 = +1.20%.
        assertEquals("+0.12", ((TextView) page.findViewById(R.id.headline_change)).getText().toString());
        assertEquals("+1.20%", ((TextView) page.findViewById(R.id.headline_percent)).getText().toString());
        assertEquals(0xffff0000, price.getCurrentTextColor());
        assertEquals("浦江银行 600000", ((TextView) page.findViewById(R.id.headline_title)).getText().toString());
        ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.flipper);
        assertEquals("浦江银行", ((TextView) flipper.getCurrentView()).getText().toString());
    }

    /** The indicator adds the stock to the self stocks and shows it added; a second click removes it. */
    @Test
    public void theIndicatorTogglesTheStockInTheSelfStocks() throws Exception {
        View page = openQuote("600036", false);
        // Starts from a stock not yet in the self stocks, so the first click adds it.
        assertFalse(ServiceFacade.hasStockCode("600036"));
        page.findViewById(R.id.headline_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServiceFacade.hasStockCode("600036"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.headline_added).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.headline_add).getVisibility());
        // Once the stock is added, the title turns to this colour and the add view gives way to
        // the added view. Clicking the added view removes the stock and brings the add view back.
        assertEquals(0xff02e2f4, ((TextView) page.findViewById(R.id.headline_title)).getCurrentTextColor());
        page.findViewById(R.id.headline_added).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ServiceFacade.hasStockCode("600036"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.headline_add).getVisibility());
    }
}
