package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evtanix.android.component.StockTableContainer;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleByOnClickList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;
import unnamed.ServiceFacade;

/**
 * What the quote tables' tests share: the stand-in server on a free port, where the
 * app's address override points, for each test; waiting for a table's rows; the page shown;
 * opening a page from the quotes tab's title; the self-stocks.
 */
public abstract class QuoteTableCase {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Reads the value (idling the main looper, every 25 ms, at most 1600 times) until it is ready. */
    static <T> T awaitValue(Supplier<T> read, Predicate<T> ready) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            value = read.get();
            if (ready.test(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not shown in time: " + value);
    }

    /**
     * Reads the table's data (null until it has come) until the codes in it are these, in this order,
     * and returns it.
     */
    static <T> T awaitCodes(Supplier<T> read, Function<T, List<String>> codesOf, List<String> codes)
            throws InterruptedException {
        List<String> shown = null;
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T data = read.get();
            if (data != null) {
                shown = codesOf.apply(data);
                if (shown.equals(codes)) {
                    return data;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("table shows " + shown + ", expected " + codes);
    }

    /** The texts of one column of a table's data, rows 0 to rows - 1 (cell reads row r's). */
    static List<String> column(int rows, IntFunction<String> cell) {
        List<String> texts = new ArrayList<String>();
        for (int r = 0; r < rows; r++) {
            texts.add(cell.apply(r));
        }
        return texts;
    }

    /** The view of this kind on the page shown. */
    static <T extends View> T onPage(Class<T> kind) {
        return SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), kind);
    }

    /** Opens an entry of the quotes tab's title popup (1 the ranking, 2 即时DDE, 4 板块DDE, 5 the industries, 6 the common stock picking). */
    static void openFromQuotesTitle(Hexin hexin, int entry) {
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StockTableContainer container = onPage(StockTableContainer.class);
        container.findViewById(R.id.index_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TitleByOnClickList titles = (TitleByOnClickList) container.getPopupView().getContentView()
                .findViewById(R.id.tb_table_title);
        TechSettingPageTest.layOut(titles);
        titles.performItemClick(titles.getChildAt(entry), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The self-stocks become these: each one listed leaves the list first. */
    static void setSelfStocks(String... codes) {
        String[] local = ServiceFacade.getStockCodes();
        for (int i = 0; local != null && i < local.length; i++) {
            ServiceFacade.addStockCode(2201, -1, local[i]); // a listed stock leaves the list
        }
        ServiceFacade.addStockCodes(codes);
    }
}
