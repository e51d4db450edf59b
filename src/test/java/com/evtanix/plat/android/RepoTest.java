/*
 * Exercises the bond reverse repo flow for a logged-in account. TradeSteps logs the account in,
 * IpoTest opens frame 3058, and the tests fill the code, amount and rate fields, then wait on page
 * texts while the answers arrive. Placing an order passes through a confirm dialog and a result
 * dialog, after which the available cash drops and the order appears in list 3054. Other tests
 * check the product lookup by code, the pledged bond list in 3071, the toast for an account
 * without such bonds, and the toasts that reject a bad amount or rate.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** A bond reverse repo order (3058) from the start, logged in, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepoTest extends StandInServerCase {

    @Test
    public void aRepoOrderOfWholeThousandsIsPlacedAndTakenFromTheCash() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        // Opens frame 3058 and keeps its root view for the field lookups below.
        final View page = IpoTest.openPage(3058);
        ((EditText) page.findViewById(R.id.repo_code)).setText("204001");
        // available cash 95000.00
        IpoTest.await("the product", () -> "最多95000元".equals(IpoTest.text(page, R.id.repo_max)));
        assertEquals("GC001", IpoTest.text(page, R.id.repo_name));
        assertEquals("2.150", IpoTest.text(page, R.id.repo_rate));
        assertEquals("1", IpoTest.text(page, R.id.repo_days));
        ((CheckBox) page.findViewById(R.id.repo_details)).setChecked(false);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.repo_extra).getVisibility());

        ((EditText) page.findViewById(R.id.repo_amount)).setText("1500");
        // 1500 is not a whole multiple of 1000, so submitting it shows the repo_amount_unit toast.
        page.findViewById(R.id.repo_submit).performClick();
        assertEquals(page.getResources().getString(R.string.repo_amount_unit), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.repo_amount)).setText("10000");
        page.findViewById(R.id.repo_submit).performClick();
        // The first positive button confirms the order, and the same latest-dialog lookup then
        // finds the result dialog once the answer arrives.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        IpoTest.await("the answer", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "委托已提交，合同号：R1。"
                .equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Closing the result lets the page refresh its cash: 95000 - 10000 = 85000.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        IpoTest.await("the cash left", () -> "最多85000元".equals(IpoTest.text(page, R.id.repo_max)));

        // the order among the account's repo orders, earning 10000 x 2.150% x 1 / 365
        final android.widget.ListView orders = IpoTest.openList(3054, R.id.listview, 1);
        // The return date is tomorrow in the local calendar, formatted as yyyyMMdd to match the
        // row.
        java.util.Calendar back = java.util.Calendar.getInstance();
        back.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // 10000 x 0.0215 / 365 = 0.589..., which shows as 0.59. The row joins the contract number,
        // code, name, amount, rate, days, earnings and return date.
        assertEquals("R1 204001 GC001 10000 2.150 1 0.59 " + new java.text.SimpleDateFormat("yyyyMMdd").format(back.getTime()),
                IpoTest.row(orders, 0));
    }

    @Test
    public void eachCodeShowsItsOwnProductAndAnUnknownOneNone() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        final View page = IpoTest.openPage(3058);
        ((EditText) page.findViewById(R.id.repo_code)).setText("204007");
        // Changing only the code starts a new lookup, and GC007 is recognized by its 2.300 rate.
        IpoTest.await("GC007", () -> "2.300".equals(IpoTest.text(page, R.id.repo_rate)));
        ((EditText) page.findViewById(R.id.repo_code)).setText("131810");
        IpoTest.await("R-001", () -> "R-001".equals(IpoTest.text(page, R.id.repo_name)));
        assertEquals("2.120", IpoTest.text(page, R.id.repo_rate));
        ((EditText) page.findViewById(R.id.repo_code)).setText("999999");
        final String none = page.getResources().getString(R.string.repo_code_unknown);
        // An unknown code sets the name to the repo_code_unknown string.
        IpoTest.await("no product", () -> none.equals(IpoTest.text(page, R.id.repo_name)));
        // The joined text equals a single space only when the rate, max, days and return day are
        // all empty, because the only space sits between the rate and the rest.
        assertEquals(" ", IpoTest.text(page, R.id.repo_rate) + " " + IpoTest.text(page, R.id.repo_max)
                + IpoTest.text(page, R.id.repo_days) + IpoTest.text(page, R.id.repo_return_day));
    }

    @Test
    public void thePledgedBondsCountAsStandardBondsAtTheirRateAndAnAccountWithoutIsToldSo() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        android.widget.ListView bonds = IpoTest.openList(3071, R.id.listview, 2);
        // The columns are code, name, quantity, rate and standard amount, for example 500 x 0.98 =
        // 490.
        assertEquals("019547 国债1609 500 0.98 490", IpoTest.row(bonds, 0));
        // 120 x 0.75 = 90
        assertEquals("010107 国债0107 120 0.75 90", IpoTest.row(bonds, 1));
        // no repo orders yet: an empty table
        assertEquals(0, IpoTest.openList(3054, R.id.listview, 0).getAdapter().getCount());
    }

    @Test
    public void anAccountWithoutPledgedBondsGetsTheNoRecordToast() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100002", "222222");
        // Frame 3071 is requested directly on the message bus, since this account's answer fills
        // no list.
        ServiceFacade.sendMessage(new ShowFrameRequest(1, 3071));
        // The expected toast text is read from the resources by its raw id.
        final String none = hexin.getResources().getString(0x7f090377);
        IpoTest.await("the no-record toast", () -> none.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A rate of only a decimal point is asked for again, as an empty one is. */
    @Test
    public void aRateOfOnlyADecimalPointIsAskedForAgain() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        final View page = IpoTest.openPage(3058);
        ((EditText) page.findViewById(R.id.repo_code)).setText("204001");
        IpoTest.await("the product", () -> "最多95000元".equals(IpoTest.text(page, R.id.repo_max)));
        ((EditText) page.findViewById(R.id.repo_rate)).setText(".");
        ((EditText) page.findViewById(R.id.repo_amount)).setText("10000");
        page.findViewById(R.id.repo_submit).performClick();
        assertEquals(page.getResources().getString(R.string.repo_rate_missing), ShadowToast.getTextOfLatestToast());
    }
}
