/*
 * Drives the fund order records frame 2697, which takes a mode through a request parameter and is
 * found by climbing from its list to the parent KFSJJcd view. open starts the program first, while
 * show only sends the frame request. Tests that need the stub server therefore log in and then
 * call show. latestMessage and pickDate work synchronously by idling the main looper, while the
 * server's answers are polled in loops that idle and sleep.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJcd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

import stubserver.StubServer;

/** Fund order records (frame 2697): the cancel confirmation of mode 5, the date checks of mode 8
 * and its query of the stand-in's fund orders. */
@RunWith(RobolectricTestRunner.class)
public class FundRecordsTest extends FundStandInCase {

    static KFSJJcd open(int mode) throws Exception {
        StartTest.startProgram();
        return show(mode);
    }

    static KFSJJcd show(int mode) {
        ShowFrameRequest request = new ShowFrameRequest(1, 2697);
        request.setParam(new RequestParam(25, Integer.valueOf(mode)));
        ServiceFacade.sendRequestMessage(request);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only while the records list's direct parent is the KFSJJcd page.
        return (KFSJJcd) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.kfsjj_cd_list).getParent();
    }

    static String latestMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so that a dialog posted to the main looper exists before the latest alert's
        // message is read.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        // Clicking the field must open a DatePickerDialog as the latest dialog; the month passed
        // on is zero-based, as the picker expects.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button puts the picked date into the field, and the idle lets any posted
        // work finish.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecordOfTheCancelModeAsksToConfirmItsCancel() throws Exception {
        KFSJJcd page = open(5);
        ListView list = (ListView) page.findViewById(R.id.kfsjj_cd_list);
        assertEquals("委托撤单", ((TextView) page.findViewById(R.id.weituo_login_navi_bar)).getText().toString());
        // No row view is passed; the record at position 1 is tapped, and its cancel confirmation
        // must open with the contract, operation and fund code.
        list.performItemClick(null, 1, 1);
        String message = latestMessage();
        assertTrue(message, message.startsWith("1.合同编号：133786\r\n2.操作类型：申购\r\n3.基金代码：590001"));
    }

    @Test
    public void theHistoryQueryWantsBothDatesInOrderAndNotAfterToday() throws Exception {
        KFSJJcd page = open(8);
        assertEquals(View.VISIBLE, page.findViewById(R.id.kfsjj_cd_date_row).getVisibility());
        View query = page.findViewById(R.id.kfsjj_cd_query);
        // A query with no start date is refused first.
        query.performClick();
        assertEquals("请先填写起始时间", latestMessage());

        pickDate(page.findViewById(R.id.kfsjj_cd_start_date), 2020, 6, 9);
        // An end month before the start month puts the range out of order; this page writes dates
        // without dashes, so month 6 becomes 07.
        pickDate(page.findViewById(R.id.kfsjj_cd_end_date), 2020, 0, 31);
        assertEquals("20200709", ((TextView) page.findViewById(R.id.kfsjj_cd_start_date)).getText().toString());
        query.performClick();
        assertEquals("时间填写不正确", latestMessage());

        // An end far in the future is refused with the same message, so a date after today also
        // counts as incorrect.
        pickDate(page.findViewById(R.id.kfsjj_cd_end_date), 2999, 0, 1);
        query.performClick();
        assertEquals("时间填写不正确", latestMessage());
    }

    @Test
    public void theHistoryQueryAddsTheStandInsOrdersOfTheRange() throws Exception {
        server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
        SessionTest.startLoggedIn();
        KFSJJcd page = show(8);
        ListView list = (ListView) page.findViewById(R.id.kfsjj_cd_list);
        // The list already holds rows before the query, so the count is taken first and the
        // results are measured against it.
        int seeded = list.getAdapter().getCount();
        pickDate(page.findViewById(R.id.kfsjj_cd_start_date), 2020, 0, 1);
        pickDate(page.findViewById(R.id.kfsjj_cd_end_date), 2020, 11, 31);
        page.findViewById(R.id.kfsjj_cd_query).performClick();
        // Polls up to 1600 times with 25 ms sleeps, about 40 seconds, and idles each time so the
        // answer posted to the main looper reaches the adapter; it stops as soon as the count
        // moves.
        for (int i = 0; i < 1600 && list.getAdapter().getCount() == seeded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(seeded + 2, list.getAdapter().getCount());
        // The server's two orders of the range follow the seeded rows, and the second of them, at
        // seeded + 1, is checked.
        View row = list.getAdapter().getView(seeded + 1, null, list);
        assertEquals("000001", ((TextView) row.findViewById(R.id.kfsjj_cd_row_code)).getText().toString());
        assertEquals("0.98", ((TextView) row.findViewById(R.id.kfsjj_cd_row_price)).getText().toString());
        assertEquals("200012", ((TextView) row.findViewById(R.id.kfsjj_cd_row_amount)).getText().toString());
        // the business, the date, the shares and the state in their own fields
        assertEquals("申购 20200312 500 已成", ((TextView) row.findViewById(R.id.kfsjj_cd_row_change)).getText() + " "
                + ((TextView) row.findViewById(R.id.kfsjj_cd_row_volume)).getText() + " "
                + ((TextView) row.findViewById(R.id.kfsjj_cd_row_ratio)).getText() + " "
                + ((TextView) row.findViewById(R.id.kfsjj_cd_row_name)).getText());
    }

    @Test
    public void aSecondHistoryQueryShowsOnlyTheOrdersOfItsOwnRange() throws Exception {
        server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
        SessionTest.startLoggedIn();
        KFSJJcd page = show(8);
        ListView list = (ListView) page.findViewById(R.id.kfsjj_cd_list);
        int seeded = list.getAdapter().getCount();
        View query = page.findViewById(R.id.kfsjj_cd_query);
        pickDate(page.findViewById(R.id.kfsjj_cd_start_date), 2020, 0, 1);
        pickDate(page.findViewById(R.id.kfsjj_cd_end_date), 2020, 11, 31);
        query.performClick();
        // This wait is for exactly seeded + 2 rows, so the next wait can tell the second answer
        // has arrived when the count leaves that value.
        for (int i = 0; i < 1600 && list.getAdapter().getCount() != seeded + 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(seeded + 2, list.getAdapter().getCount());

        // the orders of 2021 take the place of those of 2020
        pickDate(page.findViewById(R.id.kfsjj_cd_start_date), 2021, 0, 1);
        pickDate(page.findViewById(R.id.kfsjj_cd_end_date), 2021, 11, 31);
        query.performClick();
        for (int i = 0; i < 1600 && list.getAdapter().getCount() == seeded + 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The single row of the second range sits right after the seeded rows.
        assertEquals(seeded + 1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(seeded, null, list);
        assertEquals("161005", ((TextView) row.findViewById(R.id.kfsjj_cd_row_code)).getText().toString());
        assertEquals("基金转换", ((TextView) row.findViewById(R.id.kfsjj_cd_row_change)).getText().toString());
    }
}
