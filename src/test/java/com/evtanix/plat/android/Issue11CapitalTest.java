package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RequestMessage2;
import unnamed.ServiceFacade;

/**
 * Issue 11 (M1, M2): a signed-in user with a trade login chooses his account for analysis, and my
 * holdings show the capital overview computed from the stand-in's account and quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue11CapitalTest extends Issue9TradeCase {

    /** Before the stand-in stops, as the program's exit does: the next program start gets a new manager. */
    @After
    public void resetCapitalManager() {
        unnamed.TradeCaptialManager.getInstance().reset(true);
    }

    @Test
    public void theChosenAccountsOverviewIsComputedFromItsHoldingsAndFetchedAgainTheNextDay() throws Exception {
        Hexin hexin = StartTest.startProgram();
        Issue9Trade.platformLogin("300100001", "111111");

        Issue9Trade.login(hexin, "300100001", "111111");
        Issue11IpoTest.await("the trading home", () -> Issue9Trade.current().getFrameId() == 2682);
        ServiceFacade.sendMessage(new RequestMessage2(1, 2252));
        Issue11IpoTest.await("the account choice", () -> Issue9Trade.current().getFrameId() == 2252);
        Issue9Trade.current().getContainer().findViewById(R.id.open_account).performClick();
        Issue11IpoTest.await("my holdings", () -> Issue9Trade.current().getFrameId() == 2250);
        final View page = Issue9Trade.current().getContainer();
        // the capital overview (小财神) beside the fund distribution; the manager shows its figures there
        com.evtanix.android.view.ViewScroller scroller =
            (com.evtanix.android.view.ViewScroller) page.findViewById(R.id.login_slide_view);
        assertEquals(com.evtanix.android.component.MyTradeCaptialZijinFenBu.class, scroller.getChildAt(0).getClass());
        assertEquals(unnamed.TradeCaptialManager.getInstance().captialView, scroller.getChildAt(1));

        // cash 95000.00; 1000 x 600000 at 10.12 (cost 9.80, closed at 10.00) and 100 x 600519 at
        // 1712.50 (cost 1650.00, closed at 1700.00)
        Issue11IpoTest.await("the figures", () -> "276370.00".equals(Issue11IpoTest.text(page, R.id.assetView))
                && "1370.00".equals(Issue11IpoTest.text(page, R.id.ratioView)));
        assertEquals("181370.00", Issue11IpoTest.text(page, R.id.marketValueView));
        assertEquals("95000.00", Issue11IpoTest.text(page, R.id.profitView));
        // total profit 320 + 6250 on a cost of 174800
        assertEquals("6570.00(3.76%)", Issue11IpoTest.text(page, R.id.cashView));
        // the yield analysis: 3.76% lies in the band 0 to 10%, where one of the three accounts is; the
        // others (-3.19%, and 0.00% without holdings) lie in -10% to 0
        Issue11IpoTest.await("the yield", () -> "您的收益率为3.76%，继续加油".equals(Issue11IpoTest.text(page, R.id.shouyilv_summary_text)));
        assertEquals("33.33%", Issue11IpoTest.text(page, R.id.mycaptail_todayprofit_label));
        assertEquals("66.67%", Issue11IpoTest.text(page, R.id.mycaptail_winratio_label));
        assertEquals("0.00%", Issue11IpoTest.text(page, R.id.mycaptail_alltotal_label));
        assertEquals(0xFFFFFFFF, ((android.widget.TextView) page.findViewById(R.id.mycaptail_todayprofit_value)).getCurrentTextColor());
        assertEquals(true, ((android.widget.TextView) page.findViewById(R.id.mycaptail_winratio_value)).getCurrentTextColor() != 0xFFFFFFFF);

        // the overview's holdings and cash go to the analysis site, then under the account itself
        Issue11IpoTest.await("the posts to the analysis site", () -> server.capitalSitePosts().size() == 4);
        String last = server.capitalSitePosts().get(3);
        assertEquals(true, last.startsWith("usrid=1001&zjzh=-1&realzjzh=300100001&zjye=95000.00&"));

        // 10000 lent on repo takes the cash down; two days later, after a restart, my holdings
        // fetch the account's holdings and cash again
        ServiceFacade.sendMessage(new RequestMessage2(1, 3058));
        Issue11IpoTest.await("the repo page", () -> Issue9Trade.current().getFrameId() == 3058);
        final View repo = Issue9Trade.current().getContainer();
        ((EditText) repo.findViewById(R.id.repo_code)).setText("204001");
        Issue11IpoTest.await("the product", () -> "GC001".equals(Issue11IpoTest.text(repo, R.id.repo_name)));
        ((EditText) repo.findViewById(R.id.repo_amount)).setText("10000");
        repo.findViewById(R.id.repo_submit).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Issue11IpoTest.await("the cash left", () -> "最多85000元".equals(Issue11IpoTest.text(repo, R.id.repo_max)));
        unnamed.TradeCaptialManager.getInstance().reset(true);
        unnamed.SettingsReader.writeString(hexin, "_sp_trade_capital", "mycapital_updatetime",
                String.valueOf(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        StartTest.startProgram();
        Issue11IpoTest.await("the device login", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        ServiceFacade.sendMessage(new RequestMessage2(1, 2250));
        Issue11IpoTest.await("my holdings again", () -> Issue9Trade.current().getFrameId() == 2250);
        final View again = Issue9Trade.current().getContainer();
        Issue11IpoTest.await("the new figures", () -> "266370.00".equals(Issue11IpoTest.text(again, R.id.assetView))
                && "85000.00".equals(Issue11IpoTest.text(again, R.id.profitView)));
        assertEquals("181370.00", Issue11IpoTest.text(again, R.id.marketValueView));
        // and keep the analysis site up to date with the cash left
        Issue11IpoTest.await("the new posts", () -> server.capitalSitePosts().size() == 8);
        assertEquals(true, server.capitalSitePosts().get(7).startsWith("usrid=1001&zjzh=-1&realzjzh=300100001&zjye=85000.00&"));
    }
}
