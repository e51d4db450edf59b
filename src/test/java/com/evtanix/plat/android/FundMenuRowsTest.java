/*
 * Drives the open-ended fund menu in a Robolectric run. openRow asks for the menu frame and idles
 * the main looper so the switch lands. It then finds the OpenEndedFund list, taps one row and
 * returns the frame id that became current. The test starts the program once and checks three
 * rows, each tapped from a freshly shown menu.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evtanix.android.component.OpenEndedFund;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The open-ended fund menu's (2689) first five rows open 2691, whose page is the row's. */
@RunWith(RobolectricTestRunner.class)
public class FundMenuRowsTest {

    @Test
    public void aRowOfTheFirstFiveShowsItsOwnPageOf2691() throws Exception {
        StartTest.startProgram();
        // Rows are tried out of order, and each openRow call shows the menu again, so an earlier
        // tap's page never decides a later result.
        assertEquals(2687, openRow(3));
        assertEquals(2683, openRow(0));
        assertEquals(2632, openRow(4));
    }

    private static int openRow(int position) {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2689));
        shadowOf(Looper.getMainLooper()).idle();
        OpenEndedFund menu = NewsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), OpenEndedFund.class);
        View row = menu.getAdapter().getView(position, null, menu);
        menu.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return Hexin.frameManager.getCurrentContainer().getFrameId();
    }
}
