/*
 * Drives the menu first pages through Robolectric. Each test starts the program, asks the service
 * facade to show a menu frame, and checks the adapter's row count, which rows are disabled titles
 * and what they say. It then taps a row and checks which frame became current. Both helpers follow
 * the same order: send or click, then idle the main looper so posted work has run before the frame
 * manager is read. The last test adds a request parameter and checks that the tap keeps the menu
 * frame and shows an alert whose positive button dismisses it.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/** The menu first pages open the frame of the row tapped; title rows open nothing. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    /**
     * Shows the frame and returns its list. The frame-id assertion fails at once if the request
     * did not switch frames, rather than leaving a null list to fail later. The list is looked up
     * inside the current container, so the lookup must come after the idle.
     */
    static ListView openMenu(int frameId, int listId) {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, frameId));
        // The request is handled through the main looper; without this idle the current container
        // would still be the previous frame.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        return (ListView) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(listId);
    }

    /**
     * Clicks a row as a user would: a row view is built from the adapter and passed with the
     * position as both position and id. The idle then lets the frame switch the click posts happen
     * before the caller reads the frame.
     */
    static void tap(ListView menu, int position) {
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cashProductMenuOpensTheTodaysOrders() throws Exception {
        StartTest.startProgram();
        ListView menu = openMenu(2740, R.id.xjcp_firstpage_list);
        // Four rows; the first is a disabled title that cannot be tapped.
        assertEquals(4, menu.getAdapter().getCount());
        assertFalse(menu.getAdapter().isEnabled(0));
        View row = menu.getAdapter().getView(2, null, menu);
        assertEquals("当日委托", ((TextView) row.findViewById(R.id.xjcp_header)).getText().toString());
        // Row 2 is the one headed 当日委托, and tapping it must make 2610 current.
        tap(menu, 2);
        assertEquals(2610, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void multiBankMenuOpensATransferAndNotAGroupTitle() throws Exception {
        StartTest.startProgram();
        ListView menu = openMenu(3070, R.id.dyhzjgl_firstpage_list);
        // Eleven rows, with a disabled group title at position 4; row 1 is an ordinary row whose
        // tap opens 2901.
        assertEquals(11, menu.getAdapter().getCount());
        View title = menu.getAdapter().getView(4, null, menu);
        assertEquals("资金查询", ((TextView) title.findViewById(R.id.group_title)).getText().toString());
        assertFalse(menu.getAdapter().isEnabled(4));
        tap(menu, 1);
        assertEquals(2901, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void contractMenuOpensTheFrameOfARow() throws Exception {
        StartTest.startProgram();
        ListView menu = openMenu(2641, R.id.dzht_firstpage_list);
        assertEquals(3, menu.getAdapter().getCount());
        assertFalse(menu.getAdapter().isEnabled(0));
        View title = menu.getAdapter().getView(0, null, menu);
        assertEquals("电子合同", ((TextView) title.findViewById(R.id.category_title_view)).getText().toString());
        tap(menu, 2);
        assertEquals(2605, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void withoutARiskAssessmentTheContractMenuStaysAndOffersIt() throws Exception {
        StartTest.startProgram();
        ShowFrameRequest open = new ShowFrameRequest(1, 2641);
        // Parameter 5 with value "0" rides on the show request; with it, tapping row 2 leaves 2641
        // current and an alert appears instead.
        open.setParam(new RequestParam(5, "0"));
        ServiceFacade.sendRequestMessage(open);
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.dzht_firstpage_list);
        tap(menu, 2);
        assertEquals(2641, Hexin.frameManager.getCurrentContainer().getFrameId());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button closes the dialog; the idle lets the dismissal run before isShowing
        // is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
