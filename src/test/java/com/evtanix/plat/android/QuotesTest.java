/*
 * Drives the app's quote pages against the StubServer that QuoteTableCase starts for each test. It
 * covers an unknown code, which is refused on the add page and answered without a timeout from
 * search. It also covers stepping through self-stocks on the stock page, the K-line's indicator
 * groups and what each one draws, the Level-2 order and purchase flows for a logged-in user, and
 * the back paths from the recommend home and the more grid. Helpers open pages from the self-stock
 * list, read the current frame id and page, and poll with awaitValue. Each action is followed by
 * idling the main looper, so frame changes are visible before the assertions.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.android.component.CurveUnit;
import com.evtanix.android.component.KlineTest;
import com.evtanix.android.component.DBXGTable;
import com.evtanix.android.component.FirstPageSp;
import com.evtanix.android.component.CjmxSmsPayTest;
import com.evtanix.android.component.SearchTest;
import com.evtanix.android.component.L2TejiList;
import com.evtanix.android.component.SelfcodeTable;
import com.evtanix.android.component.StockSearch;
import com.evtanix.android.component.StockHeadline;
import com.evtanix.android.component.SystemConfig;
import com.evtanix.android.view.PeroidTechL2ButtonList;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CurveListener;
import unnamed.FunctionConfigLoader;
import unnamed.RotatingLoadingDialog;
import unnamed.ServiceFacade;

/**
 * An unknown code, the K-line's indicator groups (drawn), stepping through the
 * self-stocks, the Level-2 order button and list, and the recommend home (qs_type=1).
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends QuoteTableCase {

    /**
     * Runs the main-looper work queued so far; frame switches need this before frame() can see
     * them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View page() {
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    private static int frame() {
        return Hexin.frameManager.getCurrentContainer().getFrameId();
    }

    /** The self-stocks listed, then a tap on the row of this code: its quote page 2205. */
    private static View openFromSelfStocks(Hexin hexin, String code, String... selfStocks) throws Exception {
        setSelfStocks(selfStocks);
        SelfcodeTable table = SelfStockTest.openSelfStocks(hexin);
        int row = SelfStockTest.rowOf(SelfStockTest.awaitCodes(table, Arrays.asList(selfStocks)), code);
        // getChildAt takes an index among the visible children, so the adapter row is shifted by
        // the first visible position. For example, row 1 with position 0 first visible is child 1.
        table.performItemClick(table.getChildAt(row - table.getFirstVisiblePosition()), row, 0);
        idle();
        assertEquals(2205, frame());
        return page();
    }

    private static String shownName(View page) {
        // The stock name is the text of the flipper's current child, which changes when next or
        // prev steps.
        ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.flipper);
        return ((TextView) flipper.getCurrentView()).getText().toString();
    }

    @Test
    public void anUnknownCodeTypedOnTheAddPageIsRefusedAndNotStored() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SelfStockTest.openSelfStocks(hexin);
        page().findViewById(R.id.selfcode_add).performClick();
        idle();
        // The add button on the self-stock page opens the search page, frame 2289.
        assertEquals(2289, frame());
        searchFor999999();
        // The code is refused with a toast of the code-error text and is not added to the
        // self-stocks.
        assertEquals(hexin.getString(R.string.alert_stock_code_err), ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceFacade.hasStockCode("999999"));
    }

    /** Types the code 999999, which no market lists, on the search page shown and confirms it. */
    private static void searchFor999999() throws Exception {
        StockSearch search = SettingsTest.find(page(), StockSearch.class);
        // Clicking the input opens the key popup, which is the latest popup window. Its keys are
        // then pressed by their labels.
        search.onClick(StockSearch.getSearchInput(search));
        ViewGroup keys = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < 6; i++) {
            // The six presses of the 9 key are followed by typing the same text into the input,
            // and then 确定 confirms.
            SearchTest.press(keys, "9");
        }
        SearchTest.type(search, "999999");
        SearchTest.press(keys, "确定");
        idle();
    }

    /** The quote page of a code the server does not know is answered: its wait ends without 请求超时. */
    @Test
    public void theQuotePageOfAnUnknownCodeIsAnsweredWithoutATimeout() throws Exception {
        // Starts the program connected to the server through FuturesListsTest, so the quote
        // request for the unknown code goes out and gets a reply.
        Hexin hexin = FuturesListsTest.startConnected();
        // The search key opens the search page directly from the start frame.
        hexin.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        idle();
        searchFor999999();
        assertEquals(2205, frame());
        // the wait dialog (正在加载…) closes before the 20 s timeout would, and no timeout dialog follows
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() instanceof RotatingLoadingDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idle();
            Thread.sleep(25);
        }
        // Passes only if no dialog is showing, so it fails both when the loading dialog stays up
        // and when a timeout dialog has replaced it.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theStockPageStepsThroughTheSelfStocksItWasOpenedFrom() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // Opened from a list of 600000 then 600036, so next from 600000 steps to 600036 and prev
        // steps back.
        View quote = openFromSelfStocks(hexin, "600000", "600000", "600036");
        assertEquals("浦江银行", shownName(quote));
        quote.findViewById(R.id.next).performClick();
        idle();
        assertEquals("海港银行", shownName(page()));
        TextView headline = StockHeadline.getTitleView(SettingsTest.find(page(), StockHeadline.class));
        // The flipper's name changes at once, but the headline waits for the new quote to arrive,
        // so it is polled.
        awaitValue(() -> headline.getText().toString(), "海港银行 600036"::equals);
        page().findViewById(R.id.prev).performClick();
        idle();
        assertEquals("浦江银行", shownName(page()));
    }

    @Test
    public void theKlinesIndicatorGroupsListTheShownIndicatorsAndATapDrawsEach() throws Exception {
        PeroidTechL2ButtonList bar = openKline(StartTest.startProgram());
        bar.findViewById(R.id.tab_forth).performClick();
        // The fourth group's buttons, in order, are the ones that tapEach addresses by index
        // below: MACD at 1, KDJ at 2, RSI at 3, BOLL at 4.
        assertEquals("VOL MACD KDJ RSI BOLL", texts((ViewGroup) bar.findViewById(R.id.button_group_forth)));
        bar.findViewById(R.id.tab_third).performClick();
        assertEquals("大单净量 BBD", texts((ViewGroup) bar.findViewById(R.id.button_group_third)));

        // a tap asks for the indicator with the day K-line; the lower unit draws its lines (paths)
        // and bars from the stand-in's 60 days
        CurveUnit lower = (CurveUnit) page().findViewById(R.id.volume_unit);
        // Series 11 of the K-line unit's session holds the closes once all 60 days have arrived.
        // It is read before the taps so the BOLL middle line can be checked against it.
        double[] close = awaitValue(() -> ((CurveUnit) page().findViewById(R.id.kline_unit)).getEqModel().getSession(),
            s -> s != null && s.getLength() == 60).getSeriesAt(11).getValues();
        // Each row is {group, child index, indicator id, lines, bars per day}. For example, the
        // first row taps child 1 of the fourth group, waits for indicator 7103, and expects 2
        // lines and 60 bars.
        java.util.Map<Integer, CurveListener> drawn = tapEach(bar, new int[][] {{R.id.button_group_forth, 1, 7103, 2, 1},
            {R.id.button_group_forth, 2, 7104, 3, 0}, {R.id.button_group_forth, 3, 7105, 3, 0},
            {R.id.button_group_forth, 4, 7114, 3, 0}, {R.id.button_group_third, 0, 7131, 0, 1},
            {R.id.button_group_third, 1, 7130, 1, 0}});
        // On the last day, MACD's bar must equal twice DIF minus DEA, and KDJ's J must equal 3K
        // minus 2D, each within rounding.
        assertEquals(2 * (last(drawn.get(7103), 71031) - last(drawn.get(7103), 71032)), last(drawn.get(7103), 71033), 0.003);
        assertEquals(3 * last(drawn.get(7104), 71041) - 2 * last(drawn.get(7104), 71042), last(drawn.get(7104), 71043), 0.006);
        // RSI stays within 0 to 100.
        assertTrue(last(drawn.get(7105), 71051) >= 0 && last(drawn.get(7105), 71051) <= 100);
        double sum = 0;
        // Days 40 to 59 are the last 20 of the 60 closes.
        for (int i = 40; i < 60; i++) {
            sum += close[i];
        }
        assertEquals(sum / 20, last(drawn.get(7114), 71141), 0.001); // BOLL's middle: the mean of 20 closes
        assertEquals(0.35, last(drawn.get(7131), 71311), 1e-9); // 大单净量 of the last day: dde.txt's DDX

        // the week period keeps the indicator: BBD of 40 weeks
        ((ViewGroup) bar.findViewById(R.id.period_tech)).getChildAt(5).performClick();
        // The wait itself is the assertion: awaitValue throws if the session never holds series
        // 71301 over 40 points.
        awaitValue(() -> lower.getEqModel().getSession(), s -> s != null && s.getSeriesAt(71301) != null && s.getLength() == 40);
    }

    /**
     * Taps each {group, index, indicator, lines, bars drawn per bar} of the K-line's period bar; the lower
     * unit's session of each once it holds the indicator's 60 days and draws them.
     */
    static java.util.Map<Integer, CurveListener> tapEach(PeroidTechL2ButtonList bar, int[][] taps) throws Exception {
        CurveUnit lower = (CurveUnit) page().findViewById(R.id.volume_unit);
        View graph = page().findViewById(R.id.volume_graph);
        java.util.Map<Integer, CurveListener> drawn = new java.util.HashMap<Integer, CurveListener>();
        for (int[] tap : taps) {
            ((ViewGroup) bar.findViewById(tap[0])).getChildAt(tap[1]).performClick();
            // A series id is the indicator id times ten plus the line number, so 7103's first line
            // is 71031. Waiting until that series exists with 60 points means the indicator's
            // reply has arrived.
            drawn.put(tap[2], awaitValue(() -> lower.getEqModel().getSession(),
                s -> s != null && s.getSeriesAt(tap[2] * 10 + 1) != null && s.getLength() == 60));
            // The lower unit's code becomes the indicator id just tapped.
            assertEquals(tap[2], lower.getEqModel().getCode());
            // Only ids from 7130 upward, the Level-2 indicators, show the purchase cover.
            assertEquals("the purchase cover over a Level-2 indicator", tap[2] >= 7130 ? View.VISIBLE : View.INVISIBLE,
                    page().findViewById(R.id.curve_premium).getVisibility());
            int[] shapes = KlineTest.drawn(graph);
            // KlineTest.drawn gives bars at index 0 and lines at index 1. Expected bars are the
            // per-day count times 60, so a row of 0 expects none. Both counts are compared in one
            // string, so a failure shows each of them.
            assertEquals(tap[3] + " lines, " + tap[4] * 60 + " bars", shapes[1] + " lines, " + shapes[0] + " bars");
        }
        return drawn;
    }

    /**
     * The value on the last day of the series. An empty series throws an index error here.
     */
    static double last(CurveListener session, int field) {
        double[] values = session.getSeriesAt(field).getValues();
        return values[values.length - 1];
    }

    /** 自选 (600000 the self-stock), its row, then K线: the K-line page 2216 and its period bar. */
    static PeroidTechL2ButtonList openKline(Hexin hexin) throws Exception {
        return openKline(hexin, "600000");
    }

    /** The K-line of this self-stock, opened as openKline(hexin) opens 600000's. */
    static PeroidTechL2ButtonList openKline(Hexin hexin, String code) throws Exception {
        // The code is the only self-stock, so the list holds just its row.
        View quote = openFromSelfStocks(hexin, code, code);
        // The K-line button is found by its tag 2216 among the page's touchables. If no view has
        // that tag, nothing is clicked and the frame assertion fails.
        for (View button : quote.getTouchables()) {
            if ("2216".equals(button.getTag())) {
                button.performClick();
            }
        }
        idle();
        assertEquals(2216, frame());
        return SettingsTest.find(page(), PeroidTechL2ButtonList.class);
    }

    /**
     * Joins the children's texts with single spaces and no leading space. Every child must be a
     * TextView, or the cast throws.
     */
    static String texts(ViewGroup group) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            s.append(i == 0 ? "" : " ").append(((TextView) group.getChildAt(i)).getText());
        }
        return s.toString();
    }

    @Test
    public void aLoggedInUsersOrderButtonOpensTheSmsPayment() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.platformLogin("300100002", "222222");
        CjmxSmsPayTest.setCarrier("ChinaMobile");
        View quote = openFromSelfStocks(hexin, "600000", "600000");
        View order = quote.findViewById(R.id.btn_wydg);
        assertEquals(View.VISIBLE, order.getVisibility());
        // Clicks the order button on each poll while the stock page, 2205, is still shown, so a
        // click that did not switch frames is retried. The wait ends when the SMS pay page, 1719,
        // appears.
        awaitValue(() -> {
            if (frame() == 2205) {
                order.performClick();
            }
            return frame();
        }, f -> f == 1719);
        assertEquals("发送短信“KT5016”到10658899即可开通，话费中扣除",
            ((TextView) page().findViewById(R.id.sms_pay_message)).getText().toString());
    }

    /** The cover's 开通 over a Level-2 indicator orders as the stock page's 我要订购: the purchase page. */
    @Test
    public void theCoversOpenOverALevel2IndicatorOpensTheLevel2Purchase() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.platformLogin("300100002", "222222");
        PeroidTechL2ButtonList bar = openKline(hexin);
        bar.findViewById(R.id.tab_third).performClick();
        ((ViewGroup) bar.findViewById(R.id.button_group_third)).getChildAt(0).performClick(); // 大单净量
        View cover = page().findViewById(R.id.curve_premium);
        // The cover becomes visible only after the Level-2 indicator has been asked for and drawn,
        // so it is polled.
        awaitValue(cover::getVisibility, v -> v == View.VISIBLE);
        cover.performClick();
        awaitValue(() -> frame(), f -> f == 2788);
        // The purchase frame 2788 also raises a dialog whose title names the Level-2 product.
        assertEquals("Level-2 十档行情", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.teji_buy_title)).getText().toString());
    }

    @Test
    public void theRecommendHomeOpensLevel2StockPickingAndHotSectors() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // the build switch of README: function.properties sets qs_type=1
        ((Properties) ReflectionHelpers.getStaticField(FunctionConfigLoader.class, "properties")).setProperty("qs_type", "1");
        // Each row is {grid position, frame it opens}: position 10 opens 2785, 11 opens 2781, and
        // 6 opens 2204.
        int[][] rows = {{10, 2785}, {11, 2781}, {6, 2204}};
        for (int[] row : rows) {
            // Each round starts with back, which must land on the recommend home 2790 whatever
            // frame the last round left.
            hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            assertEquals(2790, frame());
            GridView grid = (GridView) SettingsTest.find(page(), FirstPageSp.class).findViewById(R.id.stock_query_gridview);
            grid.performItemClick(null, row[0], row[0]);
            idle();
            assertEquals(row[1], frame());
            if (row[1] == 2785) {
                // a Level-2 特技 opens its stocks: those big orders bought (the stand-in's DDX above 0)
                L2TejiList list = SettingsTest.find(page(), L2TejiList.class);
                // Item 1 of the 特技 list opens table 2294, whose list must fill with 3 stocks.
                list.performItemClick(null, 1, 1);
                idle();
                assertEquals(2294, frame());
                final ListView stocks = (ListView) SettingsTest.find(page(), DBXGTable.class)
                    .findViewById(R.id.dbxg_list);
                awaitValue(() -> stocks.getAdapter().getCount(), n -> n == 3);
                // Back from the table returns to the 2785 list before the next round's back goes
                // home.
                hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                idle();
                assertEquals(2785, frame());
            }
        }
    }

    @Test
    public void backFromALevel2OrAModelsTableReturnsToItsListAndThenToTheMoreGrid() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The system config page opens first so its 更多 row can reach the grid, frame 2066.
        SettingsTest.open(2282, SystemConfig.class);
        GridView grid = (GridView) SettingsTest.find(SettingsPagesTest.openRow(hexin, "更多", 2066), FirstPageSp.class)
            .findViewById(R.id.stock_query_gridview);
        grid.performItemClick(null, 10, 10); // Level-2
        idle();
        // Item 1 of the Level-2 list opens table 2294, and two backs go through the list, 2785, to
        // the grid, 2066.
        SettingsTest.find(page(), L2TejiList.class).performItemClick(null, 1, 1);
        idle();
        assertEquals(2294, frame());
        NewsTabTest.back(hexin);
        assertEquals(2785, frame());
        NewsTabTest.back(hexin);
        assertEquals(2066, frame());

        grid.performItemClick(null, 11, 11); // 选股模型
        idle();
        ((ListView) page().findViewById(R.id.pick_model_list)).performItemClick(null, 1, 1);
        idle();
        assertEquals(2255, frame());
        assertEquals("红电波选股", ((TextView) page().findViewById(R.id.dbxg_title)).getText().toString());
        NewsTabTest.back(hexin);
        assertEquals(2781, frame());
        NewsTabTest.back(hexin);
        assertEquals(2066, frame());
        // A last back leaves the more page through the settings pages' own back path.
        SettingsPagesTest.back(hexin);
    }
}
