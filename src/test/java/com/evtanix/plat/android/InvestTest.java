/*
 * Tests the investment-account choice page (frame 2252) against a started LoggedInStandIn server.
 * Before each test, the shared capital manager singleton is reset, so no earlier test's state
 * carries over. One path opens the page directly: the open-account button raises a dialog, and its
 * positive button leads to frame 2602. The other path sends a request for frame 2250 and ends on
 * 2252. From there, the transfer and query rows open their pages, and back returns each time.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Choosing the investment account for analysis (page 2252). */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

    /**
     * Started before every test and stopped after it, so each test runs against a freshly started
     * server.
     */
    private final LoggedInStandIn server = new LoggedInStandIn();

    @Before
    public void startServer() throws Exception {
        // as after the program's exit: this program start gets a new capital manager
        unnamed.TradeCaptialManager.getInstance().reset(true);
        // Starts the server only after the reset, so the program never sees it together with the
        // previous test's capital manager.
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withoutATradeLoginOpeningAnalysisLeadsToTheTradeLogin() throws Exception {
        View page = SalesTest.open(2252);
        TextView status = (TextView) page.findViewById(R.id.status);
        assertEquals(page.getResources().getString(R.string.invest_select_subtitle), status.getText().toString());
        // The dialog is posted to the main looper, so the looper must be idled before the latest
        // dialog can be read.
        page.findViewById(R.id.open_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(page.getResources().getString(R.string.dialog_ntlogin_open_sec),
            shadowOf(dialog).getMessage().toString());
        // Confirming the dialog is what moves the program to 2602; cancelling would leave it on
        // 2252.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aUserTheAnalysisSiteHasNoRecordOfIsSentFromMyHoldingsToTheAccountChoice() throws Exception {
        // The request names frame 2250, yet the program settles on 2252. The wait below polls
        // until that redirect has happened.
        unnamed.ServiceFacade.sendMessage(new unnamed.ShowFrameRequest(0, 2250));
        IpoTest.await("the account choice", () -> Hexin.frameManager.getCurrentContainer().getFrameId() == 2252);
    }

    @Test
    public void theAccountChoicesTransferAndQueryOpenTheirPagesAndBackReturnsToIt() throws Exception {
        unnamed.ServiceFacade.sendMessage(new unnamed.ShowFrameRequest(0, 2250));
        IpoTest.await("the account choice", () -> Hexin.frameManager.getCurrentContainer().getFrameId() == 2252);
        // Parallel arrays: row i holds a view id and the frame it opens, and pages[i] is the
        // container class expected for that same row. Both arrays must keep the same order and
        // length.
        int[][] rows = {{R.id.transfer, 2253}, {R.id.query, 2303}};
        Class<?>[] pages = {com.evtanix.android.component.WeiTuoBankToStockLayout.class,
            com.evtanix.android.component.WeiTuoChicangPageCommon.class};
        for (int i = 0; i < rows.length; i++) {
            Hexin.frameManager.getCurrentContainer().getContainer().findViewById(rows[i][0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[i][1], Hexin.frameManager.getCurrentContainer().getFrameId());
            assertEquals(pages[i], Hexin.frameManager.getCurrentContainer().getContainer().getClass());
            // Returning to 2252 on every pass is required, because the next pass looks up its row
            // view in the current container.
            NewsTabTest.back((Hexin) Hexin.frameManager.getCurrentContainer().getContainer().getContext());
            assertEquals(2252, Hexin.frameManager.getCurrentContainer().getFrameId());
        }
    }
}
