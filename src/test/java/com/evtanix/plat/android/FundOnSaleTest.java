/*
 * Exercises the two lists of funds on sale reached from the channel's fund menu, with the app
 * pointed at the stub server set up by the base class. Results arrive asynchronously, so every
 * check waits through awaitRows until the adapter reaches the expected count before reading cells.
 * The subscription list refilters as the code is typed. The purchase list queries only when its
 * button is pressed.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Funds on sale from the channel's fund menu, against the stand-in: those open for
 * subscription (2683) by code and by company, those open for purchase (2679) by code. */
@RunWith(RobolectricTestRunner.class)
public class FundOnSaleTest extends TradeStandInCase {

    /**
     * Waits through TradeSteps.await until the adapter's count equals rows exactly; what names the
     * wait.
     */
    static void awaitRows(final ListView list, final int rows, String what) throws Exception {
        TradeSteps.await(what, () -> list.getAdapter().getCount() == rows);
    }

    @Test
    public void theSubscriptionListFollowsTheCodeTypedAndTheCompanyChosen() throws Exception {
        SessionTest.startLoggedIn();
        View page = FundQueryTest.openFromFundMenu("可认购基金", 2683);
        ListView list = (ListView) page.findViewById(R.id.kfsjj_rg_list);
        awaitRows(list, 2, "the funds in subscription");
        EditText code = (EditText) page.findViewById(R.id.kfsjj_rg_code);
        code.setText("050026");
        awaitRows(list, 1, "the fund of the code");
        assertEquals("新兴动力混合", FundQueryTest.cell(list, 0, 1));
        // Clearing the code brings back the unfiltered list of two funds.
        code.setText("");
        awaitRows(list, 2, "all funds again");

        final KFSJJKeRenGouJJ subscriptions = (KFSJJKeRenGouJJ) page.findViewById(R.id.kfsjj_rg_list).getParent();
        // The company chooser is built from the loaded company list, so the tap waits until both
        // companies are in.
        TradeSteps.await("the companies", () -> KFSJJKeRenGouJJ.getCompanyList(subscriptions).size() == 2);
        page.findViewById(R.id.kfsjj_rg_company).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        assertEquals("中邮基金", chooser.getListView().getAdapter().getItem(0));
        // Picking the first company narrows the list to that company's single fund.
        shadowOf(chooser).clickOnItem(0);
        awaitRows(list, 1, "the company's fund");
        assertEquals("590001", FundQueryTest.cell(list, 0, 0));
    }

    @Test
    public void thePurchaseListAsksForTheCodeTypedAndSaysWhenNoneMatches() throws Exception {
        SessionTest.startLoggedIn();
        View page = FundQueryTest.openFromFundMenu("可申购基金", 2679);
        ListView list = (ListView) page.findViewById(R.id.kfsjj_sg_list);
        awaitRows(list, 2, "the funds on sale");
        EditText code = (EditText) page.findViewById(R.id.kfsjj_sg_code);
        code.setText("000001");
        page.findViewById(R.id.kfsjj_sg_query).performClick();
        awaitRows(list, 1, "the fund of the code");
        assertEquals("成长混合", FundQueryTest.cell(list, 0, 1));
        // A code that matches nothing empties the list and raises a toast rather than keeping the
        // earlier row.
        code.setText("999999");
        page.findViewById(R.id.kfsjj_sg_query).performClick();
        awaitRows(list, 0, "no fund");
        TradeSteps.await("the toast", () -> "没有查询到符合条件的基金".equals(ShadowToast.getTextOfLatestToast()));
    }
}
