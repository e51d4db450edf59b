/*
 * Checks K-line indicator settings page 1724, reached from settings page 2282, and its menu
 * entries that lead to parameter page 1725 and add page 1726. It also checks how the changes made
 * on those pages reach TechIndicatorConfig and the K-line chart. Each test first clears the config
 * singleton through TechSettingPageTest.freshConfig and then starts the program. Menu entries are
 * chosen through one RoboMenu per activity, prepared before each selection. The last checks
 * compare curves drawn on the chart with WR(10) and a 7-day average computed here from the same 60
 * days.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AddTech;
import com.evtanix.android.component.CurveUnit;
import com.evtanix.android.component.IndexSetting;
import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.component.SystemConfig;
import com.evtanix.android.view.PeroidTechL2ButtonList;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import unnamed.CurveListener;
import unnamed.TechIndicatorConfig;

/**
 * K线指标设置 (1724) from the settings, and its menu's 指标参数 (1725);
 * 添加指标 (1726); the indicators kept there are those the K-line's 指标 group offers;
 * 1724 back from 1726, and the K-line's moving averages over the periods set on 1725.
 */
@RunWith(RobolectricTestRunner.class)
public class TechSettingFromSettingsTest extends QuoteTableCase {

    /** Starts with the default indicators and opens K线指标设置 (1724) from the settings. */
    private static Hexin openTechSettings() throws Exception {
        // freshConfig is an instance method, hence the throwaway instance; it runs before
        // startProgram so the test begins from the default indicators.
        new TechSettingPageTest().freshConfig();
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        // The row is found by its title, not a fixed index, and clicking it must land on 1724,
        // which the next line checks.
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "K线指标设置"));
        assertEquals(1724, Hexin.frameManager.getCurrentContainer().getFrameId());
        return hexin;
    }

    /** The activity's one options menu, which Android hands to each onPrepareOptionsMenu. */
    private static final Map<Hexin, RoboMenu> MENUS = new java.util.WeakHashMap<Hexin, RoboMenu>();

    /** Chooses the entry of this id and title in the page's menu. */
    private static void choose(Hexin hexin, int id, String title) {
        // Reusing one menu per activity mirrors a real activity keeping its menu; the WeakHashMap
        // drops the entry once that activity is gone.
        RoboMenu menu = MENUS.computeIfAbsent(hexin, RoboMenu::new);
        // Prepares the menu with the current page's entries before lookup, and the title check
        // makes sure this id means the expected entry on this page.
        hexin.onPrepareOptionsMenu(menu);
        assertEquals(title, menu.findItem(id).getTitle().toString());
        hexin.onOptionsItemSelected(menu.findItem(id));
        // Idling lets the posted frame change finish before the caller reads the current frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSettingsRowListsTheShownIndicatorsAndTheMenuOpensTheirParameters() throws Exception {
        Hexin hexin = openTechSettings();
        MyTechSetting list = QuoteTableCase.onPage(MyTechSetting.class);
        // KLINE is among the visible indicators but the page does not list it, so seven codes
        // show.
        assertEquals(Arrays.asList("VOL", "MACD", "KDJ", "RSI", "BOLL", "DDJL", "BBD"), TechSettingPageTest.codes(list));

        // On 1725 the KLINE row comes first, so the page shows KLINE's four moving-average
        // periods, the first being 5.
        choose(hexin, 6097, "指标参数");
        assertEquals(1725, Hexin.frameManager.getCurrentContainer().getFrameId());
        IndexSetting params = QuoteTableCase.onPage(IndexSetting.class);
        // The page is laid out and idled so its parameter rows are in place before they are
        // counted.
        TechSettingPageTest.layOut(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, IndexSetting.getParamItems(params).size()); // KLINE's four periods
        assertEquals("5", TechSettingPageTest.edit(params, 0).getText().toString());
    }

    @Test
    public void theIndicatorsKeptOn1724AreThoseTheKlinesGroupOffers() throws Exception {
        new TechSettingPageTest().freshConfig();
        Hexin hexin = StartTest.startProgram();
        PeroidTechL2ButtonList bar = QuotesTest.openKline(hexin);
        // With the defaults, the indicator group shows five buttons; DDJL and BBD are not among
        // them.
        assertEquals("VOL MACD KDJ RSI BOLL", QuotesTest.texts((ViewGroup) bar.findViewById(R.id.button_group_forth)));

        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "K线指标设置"));
        MyTechSetting list = QuoteTableCase.onPage(MyTechSetting.class);
        TechSettingPageTest.layOut(list);
        // In the list VOL, MACD, KDJ…, row 2 is KDJ. Checking it turns the button to 删除, and
        // leaving 1724 by back commits the deletion, so the reopened K-line lacks KDJ.
        TechSettingPageTest.clickRow((ListView) list.findViewById(R.id.list), 2); // KDJ
        list.findViewById(R.id.confirm).performClick(); // 删除
        NewsTabTest.back(hexin);

        bar = QuotesTest.openKline(hexin);
        assertEquals("VOL MACD RSI BOLL", QuotesTest.texts((ViewGroup) bar.findViewById(R.id.button_group_forth)));
    }

    @Test
    public void theMenusAddIndicatorListsTheHiddenOnesAndOnePickedIsShownAfterBack() throws Exception {
        Hexin hexin = openTechSettings();
        choose(hexin, 6098, "添加指标");
        assertEquals(1726, Hexin.frameManager.getCurrentContainer().getFrameId());
        ListView hidden = (ListView) QuoteTableCase.onPage(AddTech.class).findViewById(R.id.addtech_list);
        assertEquals(10, hidden.getAdapter().getCount()); // WR ... DPQYB of default_tech.txt
        // Each pick is put first among the shown ones, so picking from index 9 down to 0 leaves
        // WR, the last pick, first and the earlier picks after it in list order.
        for (int i = 9; i >= 0; i--) {
            hidden.performItemClick(null, i, 0); // DPQYB ... WR, each put first
        }

        NewsTabTest.back(hexin);
        assertEquals(1724, Hexin.frameManager.getCurrentContainer().getFrameId());
        // Back from 1726 returns to 1724, and WR is now first in the config and gone from the
        // hidden ones.
        assertEquals("WR", TechIndicatorConfig.getInstance().getVisibleIndicators().keySet().iterator().next());
        assertFalse(TechIndicatorConfig.getInstance().getHiddenIndicators().containsKey("WR"));

        // the K-line offers them and a tap draws each from the stand-in's 60 days
        PeroidTechL2ButtonList bar = QuotesTest.openKline(hexin);
        // Six of the picks join group 4 ahead of the default five, and the other four appear in
        // group 3 ahead of the two buttons it had before.
        assertEquals("WR VR BIAS DMA CCI SAR VOL MACD KDJ RSI BOLL",
            QuotesTest.texts((ViewGroup) bar.findViewById(R.id.button_group_forth)));
        assertEquals("大盘晴雨表 大单金额 主力买卖 神奇电波 大单净量 BBD",
            QuotesTest.texts((ViewGroup) bar.findViewById(R.id.button_group_third)));
        // Waits until the K-line session holds all 60 days, since the WR check below reads its
        // last ten.
        CurveListener kline = awaitValue(() -> ((CurveUnit) QuotesTest.page().findViewById(R.id.kline_unit)).getEqModel().getSession(),
            s -> s != null && s.getLength() == 60);
        int forth = R.id.button_group_forth;
        int third = R.id.button_group_third;
        // Each row taps one button: group, button index, the key the drawn curve is returned
        // under, then two numbers passed on to tapEach as given.
        Map<Integer, CurveListener> drawn = QuotesTest.tapEach(bar, new int[][] {{forth, 0, 7106, 1, 0},
            {forth, 1, 7107, 1, 0}, {forth, 2, 7116, 3, 0}, {forth, 3, 7113, 2, 0}, {forth, 4, 7112, 1, 0},
            {forth, 5, 7115, 1, 0}, {third, 0, 7135, 1, 0}, {third, 1, 7132, 0, 1}, {third, 2, 7133, 2, 0},
            {third, 3, 7134, 0, 1}});
        // Series 8 and 9 are read as the daily high and low, and days 50 to 59 give the 10-day HHV
        // and LLV that WR(10) needs.
        double high = Double.NEGATIVE_INFINITY;
        double low = Double.POSITIVE_INFINITY;
        for (int i = 50; i < 60; i++) {
            high = Math.max(high, kline.getSeriesAt(8).getValues()[i]);
            low = Math.min(low, kline.getSeriesAt(9).getValues()[i]);
        }
        // WR(10) of the last day: (HHV(H, 10) - C) / (HHV(H, 10) - LLV(L, 10)) * 100
        double close = QuotesTest.last(kline, 11);
        // The last value of series 71061 of the WR curve must match within 0.001; for example,
        // high 12, low 10 and close 11 give (12 - 11) / (12 - 10) * 100 = 50.
        assertEquals((high - close) / (high - low) * 100, QuotesTest.last(drawn.get(7106), 71061), 0.001);
    }

    /** Back from 添加指标, 1724 lists the pick; a deletion there then keeps it shown. */
    @Test
    public void backFromAddIndicatorThePageListsThePickAndLeavingKeepsIt() throws Exception {
        Hexin hexin = openTechSettings();
        choose(hexin, 6098, "添加指标");
        ((ListView) QuoteTableCase.onPage(AddTech.class).findViewById(R.id.addtech_list)).performItemClick(null, 0, 0); // WR
        NewsTabTest.back(hexin);
        assertEquals(1724, Hexin.frameManager.getCurrentContainer().getFrameId());
        MyTechSetting list = QuoteTableCase.onPage(MyTechSetting.class);
        // WR, picked on 1726, now leads what 1724 lists.
        assertEquals(Arrays.asList("WR", "VOL", "MACD", "KDJ", "RSI", "BOLL", "DDJL", "BBD"), TechSettingPageTest.codes(list));

        TechSettingPageTest.layOut(list);
        // With WR ahead of it, KDJ has moved from row 2 to row 3.
        TechSettingPageTest.clickRow((ListView) list.findViewById(R.id.list), 3); // KDJ
        list.findViewById(R.id.confirm).performClick(); // 删除
        NewsTabTest.back(hexin);
        TechIndicatorConfig config = TechIndicatorConfig.getInstance();
        // After leaving 1724, KLINE is still first in the config with WR after it, and KDJ leads
        // the hidden ones, ahead of the nine other hidden indicators.
        assertEquals(Arrays.asList("KLINE", "WR", "VOL", "MACD", "RSI", "BOLL", "DDJL", "BBD"),
            new java.util.ArrayList<Object>(config.getVisibleIndicators().keySet()));
        assertEquals(Arrays.asList("KDJ", "VR", "BIAS", "DMA", "CCI", "SAR", "DDJE", "ZLMM", "SQDB", "DPQYB"),
            new java.util.ArrayList<Object>(config.getHiddenIndicators().keySet()));
    }

    /** Deletions on 1724 stay across a visit to 添加指标 or 指标参数, and the K-line shows what 1724 shows. */
    @Test
    public void aDeletionOn1724StaysAcrossAVisitToAddIndicatorOrItsParameters() throws Exception {
        Hexin hexin = openTechSettings();
        MyTechSetting list = QuoteTableCase.onPage(MyTechSetting.class);
        TechSettingPageTest.layOut(list);
        // Row 3 of the default list is RSI. It is deleted without leaving the page, and 1726 shows
        // it first, so the deletion has already reached the hidden list.
        TechSettingPageTest.clickRow((ListView) list.findViewById(R.id.list), 3); // RSI
        list.findViewById(R.id.confirm).performClick(); // 删除
        choose(hexin, 6098, "添加指标");
        AddTech add = QuoteTableCase.onPage(AddTech.class);
        assertEquals("RSI", AddTech.getDisplayList(add).get(0));
        ((ListView) add.findViewById(R.id.addtech_list)).performItemClick(null, AddTech.getDisplayList(add).indexOf("CCI"), 0);
        NewsTabTest.back(hexin);
        list = QuoteTableCase.onPage(MyTechSetting.class);
        // CCI takes the first place, and RSI stays out after returning from 1726.
        assertEquals(Arrays.asList("CCI", "VOL", "MACD", "KDJ", "BOLL", "DDJL", "BBD"), TechSettingPageTest.codes(list));

        TechSettingPageTest.layOut(list);
        TechSettingPageTest.clickRow((ListView) list.findViewById(R.id.list), 3); // KDJ
        list.findViewById(R.id.confirm).performClick(); // 删除
        choose(hexin, 6097, "指标参数");
        // Confirming 1725 returns to 1724, and the KDJ deletion made just before must survive this
        // visit.
        QuoteTableCase.onPage(IndexSetting.class).findViewById(R.id.titlebar_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1724, Hexin.frameManager.getCurrentContainer().getFrameId());
        NewsTabTest.back(hexin);
        PeroidTechL2ButtonList bar = QuotesTest.openKline(hexin);
        // The K-line shows 1724's list as far as group 4 offers it: CCI, VOL, MACD and BOLL,
        // without the deleted KDJ and RSI.
        assertEquals("CCI VOL MACD BOLL", QuotesTest.texts((ViewGroup) bar.findViewById(R.id.button_group_forth)));
        // KDJ, the latest deletion, is first among the hidden ones.
        assertEquals("KDJ", TechIndicatorConfig.getInstance().getHiddenIndicators().keySet().iterator().next());
    }

    /** K线均线's first period set to 7 on 1725; 600036's K-line draws MA7, the 7-day average. */
    @Test
    public void theKlineDrawsTheMovingAverageOfThePeriodSetOn1725() throws Exception {
        Hexin hexin = openTechSettings();
        choose(hexin, 6097, "指标参数");
        IndexSetting params = QuoteTableCase.onPage(IndexSetting.class);
        TechSettingPageTest.layOut(params);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming saves 7 for KLINE's first period, which the K-line then draws as MA7.
        TechSettingPageTest.edit(params, 0).setText("7"); // KLINE's first period, 5
        params.findViewById(R.id.titlebar_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        QuotesTest.openKline(hexin, "600036");
        CurveListener kline = awaitValue(() -> ((CurveUnit) QuotesTest.page().findViewById(R.id.kline_unit)).getEqModel().getSession(),
            s -> s != null && s.getLength() == 60);
        // Series 11 is taken as the daily close, and days 53 to 59 are the last seven of 60, so
        // MA7 is their sum divided by 7.
        double[] close = kline.getSeriesAt(11).getValues();
        double sum = 0;
        for (int i = 53; i < 60; i++) {
            sum += close[i];
        }
        // Curve 30001 is the one checked against the computed MA7, within 0.001.
        assertEquals(sum / 7, QuotesTest.last(kline, 30001), 0.001);
        TextView legend = (TextView) QuotesTest.page().findViewById(R.id.kline_text);
        // The legend updates asynchronously, so the test waits for its text to name MA7 with its
        // value.
        awaitValue(() -> legend.getText().toString(), t -> t.contains("MA7:34.95")); // was MA5:35.24
    }
}
