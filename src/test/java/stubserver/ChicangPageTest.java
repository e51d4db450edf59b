/*
 * Inflates layout weituo_chicang_page into the activity that frame 2605 opened. Requests go
 * through PositionsTest.ask to its holdings list (1808) and its capital panel (20513), with
 * answers built from PositionsTest.data. The first test checks a holdings row, the header cell,
 * the total capital for currency value 0, and the dollar button's label followed by that
 * currency's figures. The second clears the store's positions and expects zero rows and a toast.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.WeiTuoChicangPage;
import com.evtanix.android.component.WeiTuoChicangStockList;
import com.evtanix.android.component.WeiTuoChichangPersonalCapital;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductAdapter;

/**
 * The positions page WeiTuoChicangPage: its capital panel switches currency with its
 * buttons, and the holdings fill its column table.
 */
@RunWith(RobolectricTestRunner.class)
public class ChicangPageTest {

    /** The page's layout, inflated in the running program as its trade tab's positions page is. */
    static View inflatePage() throws Exception {
        View shown = PositionsTest.openFrame(2605);
        // Inflated with no parent and then set as the activity's whole content, which replaces the
        // frame shown by openFrame.
        View page = LayoutInflater.from(shown.getContext()).inflate(R.layout.weituo_chicang_page, null);
        ((android.app.Activity) shown.getContext()).setContentView(page);
        return page;
    }

    @Test
    public void capitalOfEachCurrencyAndHoldingsAsAColumnTable() throws Exception {
        WeiTuoChicangPage page = (WeiTuoChicangPage) inflatePage();
        DataStore store = PositionsTest.data();
        WeiTuoChicangStockList list = (WeiTuoChicangStockList) page.findViewById(R.id.chicang_list);
        PositionsTest.ask(store, list, 2605, 1808, "");
        ListView rows = (ListView) page.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the second holding; cellOf reads a cell of the row's LinearLayout by column
        // index.
        LinearLayout row = (LinearLayout) rows.getAdapter().getView(1, null, rows);
        assertEquals("山泉酒业", ProductAdapter.cellOf(row, 0).getText().toString());
        // The header's first child is itself a LinearLayout of column titles.
        assertEquals("证券名称", ProductAdapter.cellOf((LinearLayout) list.header.getChildAt(0), 0).getText().toString());

        WeiTuoChichangPersonalCapital capital = (WeiTuoChichangPersonalCapital) page.findViewById(R.id.capitalView);
        // Control 1021 is sent with value 0 here and 2 after the dollar button; the answer differs
        // only by that value.
        PositionsTest.ask(store, capital, 2605, 20513, "ctrlcount=1\nctrlid_0=1021\nctrlvalue_0=0");
        // cash 100000.00 + 1000 x 10.12 + 100 x 1712.50
        assertEquals("281370.00", PositionsTest.text(page, R.id.first_value));

        // The click alone only changes the label; the figures change only after the next request
        // with value 2.
        page.findViewById(R.id.dollar_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("总资产$", PositionsTest.text(page, R.id.second_value));
        PositionsTest.ask(store, capital, 2605, 20513, "ctrlcount=1\nctrlid_0=1021\nctrlvalue_0=2");
        assertEquals("2000.00", PositionsTest.text(page, R.id.first_value));
        assertEquals("200.00", PositionsTest.text(page, R.id.thirteenth_value));
    }

    @Test
    public void anAccountWithoutHoldingsSaysSo() throws Exception {
        View page = inflatePage();
        DataStore store = PositionsTest.data();
        // Clearing the store's positions makes the 1808 answer empty.
        store.positions.clear();
        PositionsTest.ask(store, (WeiTuoChicangStockList) page.findViewById(R.id.chicang_list), 2605, 1808, "");
        assertEquals(0, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("没有资金信息", ShadowToast.getTextOfLatestToast());
    }
}
