/*
 * Inflates layout transaction_ls_weituo into a bare activity and picks dates with
 * HistoryTest.pick. Orders are answered with PositionsTest.ask over PositionsTest.data, using
 * HistoryTest.form. The test checks the date display, two rows with a canceled order in column 7,
 * and the header title. A second answer for a range with no orders empties the table and shows a
 * toast.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.TransactionLSWeiTuoPage;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductAdapter;

/** History orders as a column table (TransactionLSWeiTuoPage) between two picked dates. */
@RunWith(RobolectricTestRunner.class)
public class LSWeiTuoTest {

    @Test
    public void ordersBetweenTwoPickedDatesFillTheColumnTable() throws Exception {
        // A plain activity, not a program frame, so the page holds only what its layout builds.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransactionLSWeiTuoPage page = (TransactionLSWeiTuoPage) LayoutInflater.from(activity)
                .inflate(R.layout.transaction_ls_weituo, null);
        activity.setContentView(page);
        HistoryTest.pick(page, R.id.start_date, 2026, 11, 1);
        HistoryTest.pick(page, R.id.end_date, 2026, 11, 14);
        // Month 11 is zero-based December. Unlike the 2611 page, this page shows the date with
        // dashes, while the request still sends 20261201.
        assertEquals("2026-12-01", PositionsTest.text(page, R.id.start_date));
        PositionsTest.ask(PositionsTest.data(), page, 2611, 1811,
                HistoryTest.form("20261201", "20261214", 1811));
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        android.widget.LinearLayout row = (android.widget.LinearLayout) list.getAdapter().getView(1, null, list);
        // Column index 7 of the second row holds the order's state.
        assertEquals("已撤", ProductAdapter.cellOf(row, 7).getText().toString());
        assertEquals("委托日期", ((TextView) ProductAdapter.cellOf((android.widget.LinearLayout) page.header.getChildAt(0), 0))
                .getText().toString());

        // A second answer replaces the rows: the 2020 range has no orders, so the table empties
        // and the page toasts.
        PositionsTest.ask(PositionsTest.data(), page, 2611, 1811,
                HistoryTest.form("20200101", "20200102", 1811));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("没有查询到相关记录", ShadowToast.getTextOfLatestToast());
    }
}
