/*
 * Robolectric tests that start the stub server and the program, open the model list of page 2781,
 * tap one model row and check the page 2255 it opens. openModel taps the row and checks the frame.
 * awaitRows then polls the main looper until the list's rows read as expected, because the rows
 * arrive later than the page. In each test the server starts first, then the program, and the test
 * waits for the connection before it opens a model.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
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

/** A stock-picking model of page 2781 opens the stocks it picked (2255), in the order chosen. */
@RunWith(RobolectricTestRunner.class)
public class PickedStocksTest {

    /**
     * Each test sets this field so that stop() can shut down the server that test started.
     */
    private StubServer server;

    @After
    public void stop() {
        // JUnit runs this after every test, passed or failed, so no server carries over into the
        // next test.
        ProgramStart.stop(server);
    }

    /** The rows' names and changes once the table shows the given names. */
    private static String awaitRows(View page, String expected) throws Exception {
        // Each round rebuilds the text from all rows and stops as soon as it matches expected.
        ListView list = (ListView) page.findViewById(R.id.dbxg_list);
        String rows = null;
        // Polls at most 1600 rounds, each with a 25 ms sleep, so it waits about 40 seconds plus
        // idle time.
        for (int i = 0; i < 1600; i++) {
            // Runs the tasks queued on the main looper so that pending updates reach the adapter
            // before the rows are read.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder s = new StringBuilder();
            for (int r = 0; r < list.getAdapter().getCount(); r++) {
                // Each row is built afresh by getView with no recycled view, so its text comes
                // from the adapter's current data.
                View row = list.getAdapter().getView(r, null, list);
                // A row reads as title, space, change, then price with no separator, and rows are
                // joined by commas; this gives the shape of the expected strings.
                s.append(r == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.text_title)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.text_change)).getText())
                    .append(((TextView) row.findViewById(R.id.text_price)).getText());
            }
            rows = s.toString();
            if (rows.equals(expected)) {
                return rows;
            }
            Thread.sleep(25);
        }
        // On timeout it returns the last text read instead of failing, so the caller's
        // assertEquals shows the actual rows next to the expected ones.
        return rows;
    }

    /**
     * The position indexes the model list's adapter, group title rows included. The returned view
     * is the root of the container the tap opened.
     */
    private static View openModel(int position) throws Exception {
        ListView models = (ListView) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.pick_model_list);
        // No view is passed; the id argument repeats the position.
        models.performItemClick(null, position, position);
        // The idle lets the frame switch run before the frame id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2255, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    @Test
    public void theRedWaveListsTheRisingStocksAndTheOrderChosenTurnsThem() throws Exception {
        server = ProgramStart.startServer();
        ProgramStart.startProgram();
        TejiListTest.open(2781, R.id.pick_model_list);
        ProgramStart.awaitConnected();
        // Position 1 is the second adapter row, whose title the next line checks.
        View page = openModel(1);
        assertEquals("红电波选股", ((TextView) page.findViewById(R.id.dbxg_title)).getText().toString());
        assertEquals("万家地产 +3.10%,浦江银行 +1.20%,山泉酒业 +0.74%",
            awaitRows(page, "万家地产 +3.10%,浦江银行 +1.20%,山泉酒业 +0.74%"));

        // a tap on a change offers the orders; the rising change from low to high turns the rows
        ListView list = (ListView) page.findViewById(R.id.dbxg_list);
        // Tapping the trend view of the first row opens the order dialog, whose content view is an
        // OrderList.
        list.getAdapter().getView(0, null, list).findViewById(R.id.trend).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        OrderList orders = (OrderList) shadowOf(dialog).getView();
        // The dialog starts on index 0. Checking index 1 and confirming reverses the rows by
        // change, from 3.10, 1.20, 0.74 to 0.74, 1.20, 3.10.
        assertEquals(0, orders.getCurrentSelect());
        orders.setItemChecked(1, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("山泉酒业 +0.74%,浦江银行 +1.20%,万家地产 +3.10%",
            awaitRows(page, "山泉酒业 +0.74%,浦江银行 +1.20%,万家地产 +3.10%"));
    }

    @Test
    public void aModelThatPickedNothingSaysSo() throws Exception {
        server = ProgramStart.startServer();
        ProgramStart.startProgram();
        TejiListTest.open(2781, R.id.pick_model_list);
        ProgramStart.awaitConnected();
        // Position 4 is the fifth adapter row of the model list.
        View page = openModel(4);
        View empty = page.findViewById(R.id.dbxg_empty);
        // Waits up to 1600 rounds of an idle and a 25 ms sleep; on timeout the visibility
        // assertion reports the failure.
        for (int i = 0; i < 1600 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Besides the empty view showing, the list's adapter must hold no rows.
        assertEquals(0, ((ListView) page.findViewById(R.id.dbxg_list)).getAdapter().getCount());
    }
}
