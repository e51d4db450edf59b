/*
 * Tests the capital flow page on its own, inflated into a plain Activity instead of opened through
 * the frame manager. It is fed November 2026 data from TradeQueries and then given a start date
 * after the end date. Three rows come back. The date check happens on the client and leaves those
 * rows in place.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.ZijinDetailQuery;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProductAdapter;

/** Capital flow (ZijinDetailQuery, 2611/1813) between two typed dates. */
@RunWith(RobolectricTestRunner.class)
public class ZijinDetailTest {

    @Test
    public void flowBetweenTwoDatesListsDealsAndTransfersAndAStartAfterTheEndIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZijinDetailQuery page = (ZijinDetailQuery) LayoutInflater.from(activity)
                .inflate(R.layout.zijin_detail_query, null);
        activity.setContentView(page);
        // ask builds the 2611/1813 request for this date range and hands the reply straight to the
        // page.
        PositionsTest.ask(PositionsTest.data(), page, 2611, 1813,
                HistoryTest.form("20261101", "20261130", 1813));
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        LinearLayout row = (LinearLayout) list.getAdapter().getView(1, null, list);
        // Cell 2 holds each row's signed amount: -165000.00 in row 1, and in row 2 the 50000.00
        // also listed in the bank transfer history.
        assertEquals("-165000.00", ProductAdapter.cellOf(row, 2).getText().toString());
        row = (LinearLayout) list.getAdapter().getView(2, null, list);
        assertEquals("50000.00", ProductAdapter.cellOf(row, 2).getText().toString());

        ((EditText) page.findViewById(R.id.start_date)).setText("20261220");
        ((EditText) page.findViewById(R.id.end_date)).setText("20261210");
        page.findViewById(R.id.query_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused query sends nothing, so the list keeps its three rows.
        assertNotNull(PositionsTest.dialogSaying("起始日期不能晚于截止日期"));
        assertEquals(3, list.getAdapter().getCount());
    }
}
