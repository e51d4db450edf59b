/*
 * Runs the fund query pages of the channel's fund menu against the stub server after a logged-in
 * start, and supplies helpers that the other fund tests share. openFromFundMenu reaches a page by
 * its menu label, ask fills a date range and submits it, and cell reads one column of a list row
 * through ProductAdapter. Answers arrive asynchronously. Each test therefore waits with
 * TradeSteps.await on a list count, toast, alert or frame id before asserting.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJFirstPage;
import com.evtanix.android.component.OpenEndedFund;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductAdapter;

/** Fund queries from the channel's fund menu, against the stand-in: the fund details between
 * two dates (2648), today's fund orders (2693), the fund deals (2694) and orders (2695) between two
 * dates, the funds held (2696) and the fund asset query (2698); and the open-ended fund menu's
 * account opening (2612). */
@RunWith(RobolectricTestRunner.class)
public class FundQueryTest extends TradeStandInCase {

    /** Opens the fund menu 2684 and taps its entry of this name. */
    static View openFromFundMenu(String name, final int frame) throws Exception {
        FundDividendTest.open(2684);
        KFSJJFirstPage menu = NewsTest.find(TradeSteps.current().getContainer(), KFSJJFirstPage.class);
        // Every row is built and its label compared; a matching row is tapped, and if none matches
        // nothing is tapped and only the wait below can notice.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (name.equals(((TextView) row.findViewById(R.id.cnjj_menu_item_text)).getText().toString())) {
                menu.performItemClick(row, i, i);
            }
        }
        // Callers pass the frame they expect, so a label that opens another page is caught here
        // rather than by a later cast.
        TradeSteps.await("page " + frame, () -> TradeSteps.current().getFrameId() == frame);
        return TradeSteps.current().getContainer();
    }

    /**
     * Builds a fresh view for the row and reads the text of one cell; the row view must be a
     * LinearLayout, since ProductAdapter.cellOf is given one.
     */
    static String cell(ListView list, int row, int column) {
        return ProductAdapter.cellOf((LinearLayout) list.getAdapter().getView(row, null, list), column).getText().toString();
    }

    @Test
    public void theDetailsOfTwoPickedDatesListTheStandInsFundOrdersOfThem() throws Exception {
        SessionTest.startLoggedIn();
        View page = openFromFundMenu("基金明细", 2648);
        final ListView list = (ListView) page.findViewById(R.id.listview1);
        // Opening the page first queries a default range, which yields no rows and the toast
        // awaited here.
        TradeSteps.await("the last week's details", () -> "该时间段内没有基金明细".equals(ShadowToast.getTextOfLatestToast()));

        // Months are zero-based in the picker: month 11 shows as 12 in the field, which this page
        // writes with dashes.
        FundRecordsTest.pickDate(page.findViewById(R.id.start_date), 2020, 11, 31);
        FundRecordsTest.pickDate(page.findViewById(R.id.end_date), 2020, 0, 1);
        assertEquals("2020-12-31", ((EditText) page.findViewById(R.id.start_date)).getText().toString());
        page.findViewById(R.id.btn_confirm).performClick();
        // The order of the two dates is checked synchronously with a toast, so it is asserted
        // without waiting.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        FundRecordsTest.pickDate(page.findViewById(R.id.start_date), 2020, 0, 1);
        FundRecordsTest.pickDate(page.findViewById(R.id.end_date), 2020, 11, 31);
        page.findViewById(R.id.btn_confirm).performClick();
        // The full range returns two rows, and row 1 is then checked column by column.
        TradeSteps.await("the details of 2020", () -> list.getAdapter().getCount() == 2);
        assertEquals("20200312", cell(list, 1, 0));
        assertEquals("000001", cell(list, 1, 1));
        assertEquals("200012", cell(list, 1, 4));
    }

    @Test
    public void todaysOrdersListAFundSubscriptionPlacedToday() throws Exception {
        // A subscription of 980 is placed first on the order page 2699, so today's orders have an
        // entry to list.
        View order = CreditTest.openAfterLogin(2699, null);
        ((EditText) order.findViewById(R.id.cnjj_jjsg_code)).setText("000001");
        final TextView name = (TextView) order.findViewById(R.id.cnjj_jjsg_name);
        TradeSteps.await("the fund", () -> "成长混合".equals(name.getText().toString()));
        ((EditText) order.findViewById(R.id.cnjj_jjsg_amount)).setText("980");
        order.findViewById(R.id.cnjj_jjsg_confirm).performClick();
        TradeSteps.await("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cn_prompt_ok_button) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cn_prompt_ok_button).performClick();
        AlertDialog done = TradeSteps.awaitAlert("申购委托已提交：成长混合 980元。");
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View page = openFromFundMenu("基金当日委托", 2693);
        final ListView list = (ListView) page.findViewById(R.id.kfsjj_drwt_list);
        // The list shows the order placed above, with its amount of 980 in column 2.
        TradeSteps.await("today's order", () -> list.getAdapter().getCount() == 1);
        assertEquals("000001", cell(list, 0, 0));
        assertEquals("980", cell(list, 0, 2));
        assertEquals("300001", cell(list, 0, 4));
    }

    /** Picks both dates of a date-range page and asks. */
    static void ask(View page, int fromYear, int toYear) {
        // Spans the first day of fromYear to the last day of toYear, with zero-based months: 0 for
        // the first month and 11 for the last.
        FundRecordsTest.pickDate(page.findViewById(R.id.start_date), fromYear, 0, 1);
        FundRecordsTest.pickDate(page.findViewById(R.id.end_date), toYear, 11, 31);
        page.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void historyDealsListTheDealtOrdersOfTheRangeWithWhatTheyCameTo() throws Exception {
        SessionTest.startLoggedIn();
        View page = openFromFundMenu("基金历史成交", 2694);
        // With the default range the page has no deals and says so in an alert before any range is
        // asked.
        TradeSteps.awaitAlert("没有符合条件的历史成交数据");
        final ListView list = (ListView) page.findViewById(R.id.listview1);
        ask(page, 2020, 2021);
        TradeSteps.await("the deals", () -> list.getAdapter().getCount() == 2);
        assertEquals("161005", cell(list, 0, 1));
        assertEquals("1250.00", cell(list, 0, 5));
        assertEquals("200012", cell(list, 1, 6));
    }

    @Test
    public void historyOrdersListEveryOrderOfTheRangeWithItsState() throws Exception {
        SessionTest.startLoggedIn();
        View page = openFromFundMenu("基金历史委托", 2695);
        final ListView list = (ListView) page.findViewById(R.id.listview1);
        // The narrow range comes first: one year yields one order, two years yield three.
        ask(page, 2021, 2021);
        TradeSteps.await("the orders of 2021", () -> list.getAdapter().getCount() == 1);
        assertEquals("已撤", cell(list, 0, 4));
        ask(page, 2020, 2021);
        TradeSteps.await("the orders", () -> list.getAdapter().getCount() == 3);
        assertEquals("天惠成长混合", cell(list, 2, 2));
    }

    @Test
    public void theFundsHeldListTheSharesAndTheirValueAtTheNetValue() throws Exception {
        View page = CreditTest.openAfterLogin(2696, null);
        final ListView list = (ListView) page.findViewById(R.id.kfsjj_drwt_list);
        // Two holdings are listed, and column 4 holds each one's value.
        TradeSteps.await("the holdings", () -> list.getAdapter().getCount() == 2);
        assertEquals("天惠成长混合", cell(list, 0, 1));
        assertEquals("1250.00", cell(list, 0, 4));
        assertEquals("490.00", cell(list, 1, 4));
    }

    @Test
    public void theAssetQueryShowsEachFundHeldWithItsValueAndDividendMethod() throws Exception {
        // For the asset query the page's container is itself the list, so it is cast directly.
        final ListView list = (ListView) CreditTest.openAfterLogin(2698, null);
        TradeSteps.await("the assets", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("000001", ((TextView) row.findViewById(R.id.jjzccx_cell_1)).getText().toString());
        assertEquals("490.00", ((TextView) row.findViewById(R.id.jjzccx_cell_6)).getText().toString());
        // Each row has its own cell ids: the code in cell 1, the value in cell 6 and the dividend
        // method in cell 7.
        assertEquals("现金分红", ((TextView) row.findViewById(R.id.jjzccx_cell_7)).getText().toString());
    }

    @Test
    public void theOpenEndedMenusAccountRowShowsWhereTheAccountHasAFundAccount() throws Exception {
        SessionTest.startLoggedIn();
        View menu = FundDividendTest.open(2689);
        ListView rows = NewsTest.find(menu, OpenEndedFund.class);
        // Position 9 is the last of the open-ended menu's ten rows and leads to the account page
        // 2612.
        rows.performItemClick(rows.getAdapter().getView(9, null, rows), 9, 9);
        TradeSteps.await("the account page", () -> TradeSteps.current().getFrameId() == 2612);
        final WebView web = (WebView) TradeSteps.current().getContainer().findViewById(R.id.kfsjj_kh_web);
        // The page fills its WebView through loadDataWithBaseURL, so the wait is for that data on
        // the shadow; the table then pairs each fund company with its account state.
        TradeSteps.await("the server's page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<td>富国基金</td><td>已开户</td>"));
        assertTrue(html, html.contains("<td>中邮基金</td><td>未开户</td>"));
    }
}
