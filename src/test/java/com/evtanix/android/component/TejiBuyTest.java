/*
 * Starts the stub server and the program, then waits for the connection and a user id. It opens
 * the purchase page 2788 from the paid row of page 2785 and places an order twice. openPurchase
 * waits for both the frame and the enabled buy button. orderAndAwaitAnswer notes the latest
 * dialog, taps buy, waits for a different dialog and returns its message. The first order is
 * refused and closes the page; once the server's billing marks the user paid, the second order
 * succeeds.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.ServiceFacade;

/**
 * Buying Level-2 from its paid entry on 2785: the product's SMS-pay configuration opens the
 * purchase page 2788, whose order the carrier's billing answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TejiBuyTest {

    /**
     * The test sets this field for stop() to shut down.
     */
    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    /** Taps the paid entry (精彩案例) of the Level-2 list and waits for its SMS-pay page. */
    private static TejiBuyDescriptionDialog openPurchase() throws Exception {
        TejiListTest.open(2785, R.id.teji_list);
        ListView list = (ListView) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.teji_list);
        // Position 6 is the seventh row, the one TejiListTest shows as the list's last.
        list.performItemClick(null, 6, 6);
        // Waits for the switch to frame 2788 before reading the dialog.
        ProgramStart.await(() -> Hexin.frameManager.getCurrentContainer().getFrameId() == 2788);
        // The parent of the buy button in the latest dialog is the TejiBuyDescriptionDialog view.
        final TejiBuyDescriptionDialog buy = (TejiBuyDescriptionDialog) ((AlertDialog) ShadowDialog.getLatestDialog())
            .findViewById(R.id.teji_buy_button).getParent();
        // The order click is made only once the button is enabled.
        ProgramStart.await(() -> buy.findViewById(R.id.teji_buy_button).isEnabled());
        return buy;
    }

    private static String orderAndAwaitAnswer(TejiBuyDescriptionDialog buy) throws Exception {
        // Noted before the click, so that the wait detects a new answer dialog rather than one
        // already shown, such as the purchase dialog itself.
        final Dialog before = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.teji_buy_button).performClick();
        ProgramStart.await(() -> ShadowDialog.getLatestDialog() != before);
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void theBillingRefusesAnUnpaidOrderAndConfirmsAPaidOne() throws Exception {
        server = ProgramStart.startServer();
        ProgramStart.startProgram();
        ProgramStart.awaitConnected();
        // The user id is needed later to mark this user as paid.
        ProgramStart.await(() -> ServiceFacade.getSessionInfo().getUserId() != null);
        String user = ServiceFacade.getSessionInfo().getUserId();
        assertNotNull(user);

        TejiBuyDescriptionDialog buy = openPurchase();
        assertEquals("Level-2 十档行情", ((TextView) buy.findViewById(R.id.teji_buy_title)).getText().toString());
        assertEquals("开通Level-2 十档行情每月10元，从话费中扣除。",
            ((TextView) buy.findViewById(R.id.teji_buy_text)).getText().toString());
        assertEquals("开通Level-2 十档行情", ((TextView) buy.findViewById(R.id.teji_buy_button)).getText().toString());
        assertEquals("Level-2 十档行情开通失败：话费未支付", orderAndAwaitAnswer(buy));
        // the answer closes the purchase page
        ProgramStart.await(() -> Hexin.frameManager.getCurrentContainer().getFrameId() != 2788);
        assertEquals(2785, Hexin.frameManager.getCurrentContainer().getFrameId());

        // once the carrier has the fee, the same order goes through
        server.billing.markPaid(user, "5016");
        // openPurchase runs again because the refused answer closed the page.
        assertEquals("开通成功", orderAndAwaitAnswer(openPurchase()));
    }
}
