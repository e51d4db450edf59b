package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.F10List;
import com.evtanix.android.component.HeadlineTest;
import com.evtanix.android.component.OuterFuturesListView;
import com.evtanix.android.component.StockIndexFuturesTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The futures lists from the 行情 title popup (2272, 2273) and a stock's F10 lines
 * from its page's bottom bar (2274).
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesFromQuotesTitleTest extends QuoteTableCase {

    @Test
    public void theQuotesTitleOpensTheIndexAndTheOuterFutures() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        openFromQuotesTitle(hexin, 7); // 股指期货
        assertEquals(2272, Hexin.frameManager.getCurrentContainer().getFrameId());
        StockIndexFuturesTable index = onPage(StockIndexFuturesTable.class);
        // The cast picks assertEquals(long, long); with an int and a boxed Integer the call would
        // not resolve to a single overload.
        assertEquals(4, (int) awaitValue(() -> StockIndexFuturesTable.getAdapter(index).getCount(), n -> n == 4));
        // the main contract's row opens its quote, which the stand-in answers
        index.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertEquals("3521.40", headlinePrice());
        SelfStockEditTest.back(hexin);

        // A second back is taken after leaving the quote page, before the title popup's eighth
        // entry opens the outer futures.
        SelfStockEditTest.back(hexin);
        openFromQuotesTitle(hexin, 8); // 外盘期货
        assertEquals(2273, Hexin.frameManager.getCurrentContainer().getFrameId());
        OuterFuturesListView outer = onPage(OuterFuturesListView.class);
        assertEquals(5, awaitValue(() -> outer.getAdapter(), a -> a != null && a.getCount() != 0).getCount());
    }

    /** The price the shown quote page's headline comes to show. */
    static String headlinePrice() throws InterruptedException {
        TextView price = (TextView) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.headline_price);
        // "--" is what the headline shows until a quote arrives, so the poll returns the first
        // text other than that.
        return awaitValue(() -> price.getText().toString(), t -> !"--".equals(t));
    }

    @Test
    public void theStockPagesF10ButtonListsTheStocksF10Lines() throws Exception {
        View quote = HeadlineTest.openQuote("600519", true);
        // The bottom bar's button carries its target frame id as its tag.
        quote.findViewWithTag("2274").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2274, Hexin.frameManager.getCurrentContainer().getFrameId());
        F10List list = onPage(F10List.class);
        assertEquals(6, awaitValue(() -> list.getAdapter(), a -> a != null && a.getCount() != 0).getCount());
    }
}
