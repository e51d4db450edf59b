package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * A signed-in user with a trade login chooses his account for analysis, and my
 * holdings show the capital overview computed from the stand-in's account and quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalTest extends StandInServerCase {

    /** Before the stand-in stops, as the program's exit does: the next program start gets a new manager. */
    @After
    public void resetCapitalManager() {
        unnamed.TradeCaptialManager.getInstance().reset(true);
    }

    @Test
    public void theChosenAccountsOverviewIsComputedFromItsHoldingsAndFetchedAgainTheNextDay() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.platformLogin("300100001", "111111");

        TradeSteps.login(hexin, "300100001", "111111");
        IpoTest.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
        ServiceFacade.sendMessage(new ShowFrameRequest(1, 2252));
        IpoTest.await("the account choice", () -> TradeSteps.current().getFrameId() == 2252);
        TradeSteps.current().getContainer().findViewById(R.id.open_account).performClick();
        IpoTest.await("my holdings", () -> TradeSteps.current().getFrameId() == 2250);
        final View page = TradeSteps.current().getContainer();
        // the capital overview (小财神) beside the fund distribution; the manager shows its figures there
        com.evtanix.android.view.ViewScroller scroller =
            (com.evtanix.android.view.ViewScroller) page.findViewById(R.id.login_slide_view);
        assertEquals(com.evtanix.android.component.MyTradeCaptialZijinFenBu.class, scroller.getChildAt(0).getClass());
        assertEquals(unnamed.TradeCaptialManager.getInstance().captialView, scroller.getChildAt(1));

        // cash 95000.00; 1000 x 600000 at 10.12 (cost 9.80, closed at 10.00) and 100 x 600519 at
        // 1712.50 (cost 1650.00, closed at 1700.00)
        IpoTest.await("the figures", () -> "276370.00".equals(IpoTest.text(page, R.id.assetView))
                && "1370.00".equals(IpoTest.text(page, R.id.ratioView)));
        assertEquals("181370.00", IpoTest.text(page, R.id.marketValueView));
        assertEquals("95000.00", IpoTest.text(page, R.id.profitView));
        // total profit 320 + 6250 on a cost of 174800
        assertEquals("6570.00(3.76%)", IpoTest.text(page, R.id.cashView));
        // the yield analysis: 3.76% lies in the band 0 to 10%, where one of the three accounts is; the
        // others (-3.19%, and 0.00% without holdings) lie in -10% to 0
        IpoTest.await("the yield", () -> "您的收益率为3.76%，继续加油".equals(IpoTest.text(page, R.id.shouyilv_summary_text)));
        assertEquals("33.33%", IpoTest.text(page, R.id.mycaptail_todayprofit_label));
        assertEquals("66.67%", IpoTest.text(page, R.id.mycaptail_winratio_label));
        assertEquals("0.00%", IpoTest.text(page, R.id.mycaptail_alltotal_label));
        assertEquals(0xFFFFFFFF, ((android.widget.TextView) page.findViewById(R.id.mycaptail_todayprofit_value)).getCurrentTextColor());
        assertEquals(true, ((android.widget.TextView) page.findViewById(R.id.mycaptail_winratio_value)).getCurrentTextColor() != 0xFFFFFFFF);

        // the overview's holdings and cash go to the analysis site, then under the account itself
        IpoTest.await("the posts to the analysis site", () -> server.capitalSitePosts().size() == 4);
        String last = server.capitalSitePosts().get(3);
        assertEquals(true, last.startsWith("usrid=1001&zjzh=-1&realzjzh=300100001&zjye=95000.00&"));

        // 10000 lent on repo takes the cash down; two days later, after a restart, my holdings
        // fetch the account's holdings and cash again
        ServiceFacade.sendMessage(new ShowFrameRequest(1, 3058));
        IpoTest.await("the repo page", () -> TradeSteps.current().getFrameId() == 3058);
        final View repo = TradeSteps.current().getContainer();
        ((EditText) repo.findViewById(R.id.repo_code)).setText("204001");
        IpoTest.await("the product", () -> "GC001".equals(IpoTest.text(repo, R.id.repo_name)));
        ((EditText) repo.findViewById(R.id.repo_amount)).setText("10000");
        repo.findViewById(R.id.repo_submit).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        IpoTest.await("the cash left", () -> "最多85000元".equals(IpoTest.text(repo, R.id.repo_max)));
        unnamed.TradeCaptialManager.getInstance().reset(true);
        unnamed.SettingsReader.writeString(hexin, "_sp_trade_capital", "mycapital_updatetime",
                String.valueOf(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        StartTest.startProgram();
        IpoTest.await("the device login", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        ServiceFacade.sendMessage(new ShowFrameRequest(1, 2250));
        IpoTest.await("my holdings again", () -> TradeSteps.current().getFrameId() == 2250);
        final View again = TradeSteps.current().getContainer();
        IpoTest.await("the new figures", () -> "266370.00".equals(IpoTest.text(again, R.id.assetView))
                && "85000.00".equals(IpoTest.text(again, R.id.profitView)));
        assertEquals("181370.00", IpoTest.text(again, R.id.marketValueView));
        // and keep the analysis site up to date with the cash left
        IpoTest.await("the new posts", () -> server.capitalSitePosts().size() == 8);
        assertEquals(true, server.capitalSitePosts().get(7).startsWith("usrid=1001&zjzh=-1&realzjzh=300100001&zjye=85000.00&"));
    }
}
