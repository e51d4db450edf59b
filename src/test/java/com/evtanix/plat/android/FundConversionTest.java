/*
 * Opens frame 2687 after a plain program start with no login step and checks its form. Leaving the
 * code field fills the rate and money, choosing a type fills the rate after, and submit moves to
 * frame 2697.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** Fund conversion (frame 2687): the rates follow the codes, and the submit shows the orders to cancel. */
@RunWith(RobolectricTestRunner.class)
public class FundConversionTest {

    @Test
    public void theFormFillsItsRatesAndTheSubmitOpensTheCancelRecords() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2687));
        shadowOf(Looper.getMainLooper()).idle();
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        // The result list holds two rows as soon as the page is shown, before any input.
        assertEquals(2, ((ListView) page.findViewById(R.id.result)).getAdapter().getCount());

        EditText code = (EditText) page.findViewById(R.id.code);
        // Focus is taken and then dropped so that the field is left, which starts the lookup. For
        // 161005 it gives rate 1.254 and money 17000.
        code.requestFocus();
        code.setText("161005");
        code.clearFocus();
        assertEquals("1.254", ((TextView) page.findViewById(R.id.rate)).getText().toString());
        assertEquals("17000", ((TextView) page.findViewById(R.id.money)).getText().toString());
        ((Spinner) page.findViewById(R.id.type)).setSelection(2);
        // Spinner position 2 sets rate_after to 1.258 once the looper runs the selection callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.258", ((TextView) page.findViewById(R.id.rate_after)).getText().toString());

        // Submitting opens frame 2697, whose navigation bar title is then checked.
        page.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2697, Hexin.frameManager.getCurrentContainer().getFrameId());
        View records = Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals("委托撤单", ((TextView) records.findViewById(R.id.weituo_login_navi_bar)).getText().toString());
    }
}
