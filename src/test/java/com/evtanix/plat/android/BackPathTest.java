package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.evtanix.android.component.KFSJJFirstPage;
import com.evtanix.android.component.SystemConfig;
import com.evtanix.android.component.TodayWeituoCommon;
import com.evtanix.android.component.TransactionPage;
import com.evtanix.android.component.WeiTuoChicangPageCommon;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FunctionConfigLoader;
import unnamed.ModuleManager;

/**
 * The pages the trade menu (更多, 2629) and the settings (2282) open go back to the page
 * they were opened from, and back from the trade menu's pages keeps the trading home under them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackPathTest extends StandInServerCase {

    /** Presses back and checks the page it returns to. */
    private static void back(Hexin hexin, int frame) {
        NewsTabTest.back(hexin);
        assertEquals(frame, TradeSteps.current().getFrameId());
    }

    /** Taps the row of a menu list and waits for the frame. */
    private static View tap(ListView menu, int row, final int frame) throws Exception {
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        TradeSteps.await("page " + frame, () -> TradeSteps.current().getFrameId() == frame);
        return TradeSteps.current().getContainer();
    }

    @Test
    public void backFromTheTradeMenuReturnsToTheTradingHomesFirstPageLoggedIn() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        HostMenuTest.open(hexin, "集合理财", 3030); // 更多, then its row
        back(hexin, 2629);
        back(hexin, 2682);
        HostMenuTest.menu(hexin); // 更多 again: its button follows
        back(hexin, 2682);
        assertTrue(ModuleManager.getFrame().getAccountInfo().isLoggedIn());
    }

    @Test
    public void theInExchangeFundMenusTodaysOrdersAndHoldingsGoBackToIt() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        KFSJJFirstPage funds = SettingsTest.find(HostMenuTest.open(hexin, "基金", 2684), KFSJJFirstPage.class);
        ListView menu = (ListView) tap(funds, 5, 2688).findViewById(R.id.id_cnjj_firstpage_menulist); // 场内基金
        assertTrue(tap(menu, 2, 2606) instanceof TransactionPage); // 当日委托
        back(hexin, 2688);
        assertTrue(tap(menu, 1, 2605) instanceof WeiTuoChicangPageCommon); // 持仓资金
        back(hexin, 2688);
        back(hexin, 2684);
        back(hexin, 2629);
    }

    @Test
    public void theCashProductsTodaysOrdersGoBackToIt() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        ListView menu = (ListView) HostMenuTest.open(hexin, "现金产品", 2740).findViewById(R.id.xjcp_firstpage_list);
        assertTrue(tap(menu, 2, 2610) instanceof TodayWeituoCommon); // 当日委托
        back(hexin, 2740);
        back(hexin, 2629);
    }

    @Test
    public void theIndicatorAndCustomerServicePagesGoBackToTheSettings() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // the build of the custom settings with the customer service row
        Properties build = ReflectionHelpers.getStaticField(FunctionConfigLoader.class, "properties");
        build.setProperty("system_config_modify", "10000");
        build.setProperty("is_add_custom_service", "10000");
        for (String[] row : new String[][] {{"K线指标设置", "1724"}, {"客户服务", "2310"}}) {
            SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
            SettingsTest.row(settings, SettingsTest.rowOf(settings, row[0]));
            assertEquals(Integer.parseInt(row[1]), TradeSteps.current().getFrameId());
            back(hexin, 2282);
        }
    }

    /** As the program's exit does: the next program start gets a new capital manager. */
    @After
    public void resetCapitalManager() {
        unnamed.TradeCaptialManager.getInstance().reset(true);
    }

    @Test
    public void theAnalysisOpenedFromTheAccountChoiceGoesBackToIt() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.platformLogin("300100001", "111111");
        TradeSteps.login(hexin, "300100001", "111111");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
        // 资金分析: the analysis site has no record of the user, so the account choice opens
        View choice = HostMenuTest.open(hexin, "资金分析", 2252);
        choice.findViewById(R.id.open_account).performClick();
        TradeSteps.await("the analysis", () -> TradeSteps.current().getFrameId() == 2250);
        back(hexin, 2252);
        back(hexin, 2629);
    }

    @Test
    public void theProductLibraryAndTheVideosGoBackToTheLianXunMenu() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        ListView menu = (ListView) HostMenuTest.open(hexin, "产品与视频", 2821).findViewById(R.id.main_list);
        tap(menu, 0, 2822); // 联讯产品库
        back(hexin, 2821);
        tap(menu, 1, 2825);
        back(hexin, 2821);
        back(hexin, 2629);
    }
}
