/*
 * Robolectric tests of the quote page's book, order-queue and table views, fed with hand-built
 * DataMessage replies and no server. bookReply and queueReply build tables that pair data ids with
 * per-column cells and colours. Each test hands a reply to a view's receive, lays the view out,
 * and records its text through a Canvas whose drawText appends each string in order. Three tests
 * reach the quote frame 2205 by searching 600000 with SearchTest; the table test builds its view
 * alone. drawnTexts is shared with TradeStatisticsTest.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DataMessage;

/** The quote page 2205 that the search opens, with the five-level book of the stand-in's reply. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    /**
     * Twenty ids: a price id and a volume id for each of ten levels. bookReply fills them in this
     * order, from sell 5 down to buy 5.
     */
    static final int[] BOOK = {156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155};

    /** The stand-in's book reply for 600000 (price 10.12): sell k at 10.12 + k ticks, buy k at 10.12 - (k-1). */
    static DataMessage bookReply() {
        String[][] cells = new String[BOOK.length][];
        int[][] colors = new int[BOOK.length][];
        for (int level = 0; level < 10; level++) {
            // k is the level's number on its side: levels 0 to 4 give sell 5 to sell 1, and levels
            // 5 to 9 give buy 1 to buy 5. For level 0, k = 5 and the price is 10.12 + 0.05 =
            // 10.17; for level 5, k = 1 and the price is 10.12.
            int k = level < 5 ? 5 - level : level - 4;
            double price = level < 5 ? 10.12 + 0.01 * k : 10.12 - 0.01 * (k - 1);
            cells[level * 2] = new String[] {String.format("%.2f", price)};
            // Volume is 100·k on the sell side and 100·(6 − k) on the buy side. So sell 5 has 500,
            // sell 1 has 100, buy 1 has 500 and buy 5 has 100.
            cells[level * 2 + 1] = new String[] {String.valueOf(100 * (level < 5 ? k : 6 - k))};
            // Each price cell is opaque red and each volume cell opaque white, given as ARGB ints.
            colors[level * 2] = new int[] {0xffff0000};
            colors[level * 2 + 1] = new int[] {0xffffffff};
        }
        DataMessage reply = new DataMessage(false);
        // Both counts equal the number of cells per column, here one, as queueReply passes its n.
        // The names are an array of nulls.
        reply.setTable(1, 1, BOOK, new String[BOOK.length], cells, colors);
        return reply;
    }

    @Test
    public void pickingAStockOpensItsQuotePageWhichDrawsTheFiveLevelBook() throws Exception {
        StockSearch search = SearchTest.openSearch();
        SearchTest.type(search, "600000");
        // The view arguments are null and position 0 picks the first suggestion; the idle runs the
        // switch to the quote frame.
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
        StockWDMM book = (StockWDMM) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.stock_wdmm);
        // The reply goes straight to the view, so this test needs no server.
        book.receive(bookReply());
        // The 480 by 300 layout matches the bitmap drawn into below.
        book.layout(0, 0, 480, 300);
        final StringBuilder drawn = new StringBuilder();
        // The Canvas subclass records only drawText calls, each string followed by a space. The
        // assertion therefore checks which text is drawn and in what order, not where it is drawn.
        book.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append(' ');
            }
        });
        // Only the ends are checked: the sell 5 and sell 4 rows at the start and the buy 5 row at
        // the end, each as label, price and volume.
        assertTrue(drawn.toString(), drawn.toString().startsWith("卖⑤ 10.17 500 卖④ 10.16 400 ")
            && drawn.toString().endsWith("买⑤ 10.08 100 "));
    }

    /** The table form of the book: rows of label, price and volume, sell 5 at the top. */
    @Test
    public void theDividedTableShowsTheBookAsTenLabelledRows() {
        // Built from the application context alone, with no page around it.
        AndroidHorizontalDivideTable table = new AndroidHorizontalDivideTable(RuntimeEnvironment.getApplication());
        table.receive(bookReply());
        // Lets any work the view posted on receive run before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // The width is exact and the height unspecified, so the measured height is what the rows
        // need; layout then uses that height.
        table.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        table.layout(0, 0, 480, table.getMeasuredHeight());
        final StringBuilder drawn = new StringBuilder();
        table.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append(' ');
            }
        });
        // The full sequence runs from sell 5 to sell 1, then buy 1 to buy 5, with the volumes
        // bookReply derived: 500 down to 100, then 500 down to 100.
        assertEquals("卖⑤ 10.17 500 卖④ 10.16 400 卖③ 10.15 300 卖② 10.14 200 卖① 10.13 100 "
            + "买① 10.12 500 买② 10.11 400 买③ 10.10 300 买④ 10.09 200 买⑤ 10.08 100 ", drawn.toString());
    }

    /** The stand-in's order-queue reply: buy 300,1200,150,80,500 then sell 200,90,1500,60 (500+ lots large). */
    static DataMessage queueReply(int[] buy, int[] sell) {
        // One row per order, buy orders first and then sell orders.
        int n = buy.length + sell.length;
        // Six column ids; v below holds one row's values in the same order.
        int[] ids = {1, 10, 34103, 34104, 34105, 34106};
        String[][] cells = new String[ids.length][n];
        int[][] colors = new int[ids.length][n];
        int row = 0;
        // Side 0 is buy and side 1 is sell. All rows of a side share its total and its order
        // count.
        for (int side = 0; side < 2; side++) {
            int[] sizes = side == 0 ? buy : sell;
            // For example, buy {300, 1200, 150, 80, 500} totals 2230 over 5 orders.
            int total = 0;
            for (int size : sizes) {
                total += size;
            }
            for (int size : sizes) {
                // Each row holds a fixed time and price, the side's total, its order count, this
                // order's size and a flags value.
                String[] v = {"093000", "10.12", String.valueOf(total), String.valueOf(sizes.length), String.valueOf(size),
                    String.valueOf((side == 0 ? 0 : 0x1000) | (size >= 500 ? 1 : 0))};
                for (int c = 0; c < ids.length; c++) {
                    // cells and colors are indexed by column first, then by row.
                    cells[c][row] = v[c];
                    colors[c][row] = -1;
                }
                row++;
            }
        }
        DataMessage reply = new DataMessage(false);
        reply.setTable(n, n, ids, new String[ids.length], cells, colors);
        return reply;
    }

    static String text(View page, int id) {
        return ((android.widget.TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theQuotePageShowsTheOrderQueuesWithTotalsAndAverages() throws Exception {
        StockSearch search = SearchTest.openSearch();
        SearchTest.type(search, "600000");
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        // The queue view is found as the parent of its buy-total text.
        StockMMDL queues = (StockMMDL) page.findViewById(R.id.buy_total_transaction).getParent();
        queues.receive(queueReply(new int[] {300, 1200, 150, 80, 500}, new int[] {200, 90, 1500, 60}));
        shadowOf(Looper.getMainLooper()).idle();
        // Buy orders total 2230 over 5, an average of 446.0. Sell orders total 200 + 90 + 1500 +
        // 60 = 1850 over 4, an average of 462.5.
        assertEquals("2230手", text(page, R.id.buy_total_transaction));
        assertEquals("446.0手/笔", text(page, R.id.buy_average_transaction));
        assertEquals("1850手", text(page, R.id.sell_total_transaction));
        assertEquals("462.5手/笔", text(page, R.id.sell_average_transaction));
        // an empty reply keeps what is shown; a side without orders keeps its average
        queues.receive(queueReply(new int[0], new int[0]));
        // One buy of 700 and no sells: the buy total and average become 700 and 700.0, while the
        // sell total stays at 1850 from the first reply.
        queues.receive(queueReply(new int[] {700}, new int[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("700手", text(page, R.id.buy_total_transaction));
        assertEquals("700.0手/笔", text(page, R.id.buy_average_transaction));
        assertEquals("1850手", text(page, R.id.sell_total_transaction));
    }

    /**
     * Measures the view at an exact width and its own height, lays it out, and returns every drawn
     * string followed by a space, in draw order. The recording canvas keeps text wherever it is
     * placed, even below the bitmap's 600 pixels.
     */
    static String drawnTexts(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        final StringBuilder drawn = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(width, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append(' ');
            }
        });
        return drawn.toString();
    }

    /**
     * Forty ids: a price id and a volume id for each of twenty levels, filled in the order of the
     * loop below.
     */
    static final int[] TEN_LEVELS = {120, 121, 116, 117, 112, 113, 108, 109, 104, 105, 156, 157, 152, 153,
        34, 35, 32, 33, 30, 31, 118, 119, 114, 115, 110, 111, 106, 107, 102, 103, 154, 155, 150, 151, 28, 29,
        26, 27, 24, 25};

    /** The Level-2 ten-level book on the quote page: sell 10 at 10.22 down to buy 10 at 10.03. */
    @Test
    public void theQuotePageShowsTheTenLevelBook() throws Exception {
        StockSearch search = SearchTest.openSearch();
        SearchTest.type(search, "600000");
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        StockSDMM book = (StockSDMM) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.stock_sdmm);
        String[][] cells = new String[TEN_LEVELS.length][];
        int[][] colors = new int[TEN_LEVELS.length][];
        for (int i = 0; i < 20; i++) {
            // For i below 10, k runs from 10 down to 1, giving prices 10.22 down to 10.13 and
            // volumes 1000 down to 100. From i = 10, k = 20 − i also runs from 10 down to 1,
            // giving prices 10.03 up to 10.12 and volumes 100 up to 1000.
            int k = i < 10 ? 10 - i : 20 - i;
            double price = i < 10 ? 10.12 + 0.01 * k : 10.12 - 0.01 * (k - 1);
            cells[i * 2] = new String[] {String.format("%.2f", price)};
            cells[i * 2 + 1] = new String[] {String.valueOf(100 * (i < 10 ? k : 11 - k))};
            colors[i * 2] = new int[] {0xffff0000};
            colors[i * 2 + 1] = new int[] {0xffffffff};
        }
        DataMessage reply = new DataMessage(false);
        reply.setTable(1, 1, TEN_LEVELS, new String[TEN_LEVELS.length], cells, colors);
        book.receive(reply);
        String drawn = drawnTexts(book, 480);
        // Only presence is checked. The trailing space keeps a value from matching the start of a
        // longer drawn string.
        for (String expected : new String[] {"10.22", "1000", "10.13", "10.12", "10.03"}) {
            assertTrue(drawn, drawn.contains(expected + " "));
        }
    }
}
