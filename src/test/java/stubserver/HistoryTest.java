/*
 * Opens history frames 2611 and 2618, picks dates through the DatePickerDialog each date view
 * opens, and answers queries with PositionsTest.ask over PositionsTest.data. form builds the
 * request text with the start and end dates. The tests check the listed rows and cells. They also
 * check that a start after the end is refused by the page with a dialog, leaving the earlier rows
 * in place.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.WeituoHistoryQueryCommon;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** History queries: deals (2611) and orders (2618) between two chosen dates. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Picks a date in the picker the date view opens (month zero-based). */
    static void pick(View page, int viewId, int year, int month, int day) {
        page.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = null;
        // The loop keeps the last DatePickerDialog in the shown list, since pickers from earlier
        // picks stay in it; with none shown, picker stays null and updateDate throws.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            picker = d instanceof DatePickerDialog ? (DatePickerDialog) d : picker;
        }
        // month is zero-based: pick(page, id, 2026, 10, 1) sets November 1, which the page shows
        // as 20261101.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String form(String start, String end, int page) {
        // Two controls, 36633 with the start date and 36634 with the end date, then reqctrl.
        // Example: form("20261101", "20261125", 1812) carries November 1 to 25 for page 1812.
        return "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=" + start + "\r\nctrlid_1=36634\r\nctrlvalue_1=" + end
                + "\r\nreqctrl=" + page;
    }

    static String cell(ListView list, int row, int column) {
        // Builds a fresh row view and finds the cell by view id, unlike ProductAdapter.cellOf,
        // which goes by column index.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(column)).getText().toString();
    }

    @Test
    public void dealsBetweenTwoPickedDatesAreListed() throws Exception {
        View page = PositionsTest.openFrame(2611);
        pick(page, R.id.start_date, 2026, 10, 1);
        pick(page, R.id.end_date, 2026, 10, 25);
        assertEquals("20261101", PositionsTest.text(page, R.id.start_date));
        page.findViewById(R.id.query_button).performClick();
        // The answer uses the same November 1 to 25 range the picks set.
        PositionsTest.ask(PositionsTest.data(), (WeituoHistoryQueryCommon) page, 2611, 1812,
                form("20261101", "20261125", 1812));
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("20261120", cell(list, 0, R.id.jjmr_cell1));
        assertEquals("9800.00", cell(list, 0, R.id.jjmr_cell7));
    }

    @Test
    public void ordersIncludeCanceledOnesAndAStartAfterTheEndIsRefused() throws Exception {
        View page = PositionsTest.openFrame(2618);
        // The December 1 to 14 orders answer has two rows, the second one canceled.
        PositionsTest.ask(PositionsTest.data(), (WeituoHistoryQueryCommon) page, 2611, 1811,
                form("20261201", "20261214", 1811));
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("已撤", cell(list, 1, R.id.jjmr_cell8));

        // Start December 20 and end December 10: the page rejects the query itself and sends
        // nothing, so the list keeps its two rows.
        pick(page, R.id.start_date, 2026, 11, 20);
        pick(page, R.id.end_date, 2026, 11, 10);
        page.findViewById(R.id.query_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PositionsTest.dialogSaying("起始日期不能晚于截止日期"));
        assertEquals(2, list.getAdapter().getCount());
    }
}
