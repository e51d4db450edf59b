/*
 * Opens the fund supermarket frame 2686 from the fund menu after a login, then uses the drop-down
 * on its title to switch the fund type. The test checks the table's row count, the popup's state
 * and the arrow drawable, both before and after the choice. The drawable's resource id is read
 * through Robolectric's shadow.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.FundSupetMarketTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fund supermarket (2686): the title drops down the fund types and the table keeps the funds of the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class FundMarketTest extends TradeStandInCase {

    /** The resource the title's arrow shows. */
    private static int arrow(View page) {
        // getCreatedFromResId gives the resource the drawable was made from, so the arrow can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(R.id.fund_type_indicator)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSupermarketsTitleChoosesTheFundTypeItLists() throws Exception {
        SessionTest.startLoggedIn();
        View page = FundQueryTest.openFromFundMenu("基金超市", 2686);
        final ListView table = NewsTest.find(page, FundSupetMarketTable.class);
        // Three funds are listed under 全部基金 before any type is chosen.
        TradeSteps.await("the open-ended funds", () -> table.getAdapter().getCount() == 3);
        assertEquals("全部基金", ((TextView) page.findViewById(R.id.fund_type_label)).getText().toString());

        page.findViewById(R.id.fund_type_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the latest PopupWindow recorded by the application's shadow, and the arrow
        // points up while it shows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.drawable.arrow_up, arrow(page));
        ListView types = (ListView) popup.getContentView();
        // Row 3 of the popup's list is 混合型. Clicking it filters the table to two rows, closes the
        // popup, points the arrow down and relabels the title.
        View row = types.getAdapter().getView(3, null, types);
        assertEquals("混合型", ((TextView) row.findViewById(R.id.index_item_text_view)).getText().toString());
        types.performItemClick(row, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        TradeSteps.await("the mixed funds", () -> table.getAdapter().getCount() == 2);
        assertEquals("核心优选混合 1.00 0.00%", FundTableTest.row(table, 0));
        assertEquals("成长混合 0.98 1.01%", FundTableTest.row(table, 1));
        assertFalse(popup.isShowing());
        assertEquals(R.drawable.arrow_down, arrow(page));
        assertEquals("混合型", ((TextView) page.findViewById(R.id.fund_type_label)).getText().toString());
    }
}
