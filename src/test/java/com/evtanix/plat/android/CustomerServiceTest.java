/*
 * Opens customer-service contact frames with their URLs pointed at the HTTP server that
 * HttpStandInTest provides. The tests then check the rows listed, the back buttons, and the error
 * dialog of a failed load. open sets the URL fields before sending the frame request, so the
 * page's load goes to the path given. The rows and the error dialog are then waited for by polling
 * the main looper.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The broker module's customer-service contacts (frame 3064), opened through the page host. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends HttpStandInTest {

    private View open(int frameId, String path) throws Exception {
        StartTest.startProgram();
        // Both fields point at the same path, whichever of them the opened frame reads.
        ConfigData.CONTACT_URL = base + path;
        ConfigData.customerServiceUrl = base + path;
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, frameId));
        shadowOf(Looper.getMainLooper()).idle();
        // One idle must be enough for the frame to become current; the rows themselves are awaited
        // separately.
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    private static void awaitRows(ListView list, int rows) throws InterruptedException {
        // Waits while the adapter is missing or short, then demands the exact count, so extra rows
        // fail as well.
        idleWhile(() -> list.getAdapter() == null || list.getAdapter().getCount() < rows);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void theContactsOfTheStandInAreListedAndBackLeavesThePage() throws Exception {
        // One contact is added to the server before the page loads. It is expected as row 2 of
        // three, after the two other rows.
        http.addContact("开户咨询", "021-12345678");
        View page = open(3064, "/contact/list");
        ListView list = (ListView) page.findViewById(R.id.message_list);
        awaitRows(list, 3);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("开户咨询", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("021-12345678", ((TextView) row.findViewById(R.id.contact_phone)).getText().toString());

        // The back button must move the program off frame 3064.
        page.findViewById(R.id.back_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(3064, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aFailedLoadShowsTheUnknownErrorWithOnlyACancelButton() throws Exception {
        open(3064, "/no/such/list");
        AlertDialog error = null;
        // Polls up to 1600 times with a 10 ms sleep, about 16 s in all. Each pass idles the looper
        // and scans every shown dialog for the AlertDialog whose message is 未知错误!.
        for (int i = 0; i < 1600 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && "未知错误!".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    error = (AlertDialog) d;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull("the error dialog", error);
        // The positive button exists but is GONE, which leaves 取消 on the negative button as the
        // only way out.
        assertEquals(View.GONE, error.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("取消", error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void theServiceContactsOpenedFromTheSettingsAreListed() throws Exception {
        // Frame 2310 uses its own view ids for the list and the back button, and two rows are
        // expected from the service path.
        View page = open(2310, "/contact/service");
        ListView list = (ListView) page.findViewById(R.id.xn_khfw_list);
        awaitRows(list, 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客服热线", ((TextView) row.findViewById(R.id.nameView)).getText().toString());

        page.findViewById(R.id.kfsjj_cd_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(2310, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
