package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.FundSupetMarketTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Fund tables from the channel's fund menu: the listed funds' quotes (2685) and the fund
 * supermarket's open-ended funds (2686), each sorted by the change from high to low; the fund
 * quotes' title bar sorts them by another column or the other way. */
@RunWith(RobolectricTestRunner.class)
public class FundTableTest extends TradeStandInCase {

    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.list_item_stock_name_view)).getText() + " "
                + ((TextView) row.findViewById(R.id.list_item_new_price_view)).getText() + " "
                + ((TextView) row.findViewById(R.id.list_item_new_price_change_percent_view)).getText();
    }

    static void chooseSort(View page, int item) {
        page.findViewById(R.id.fund_market_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFundTablesListTheStandInsFundsByTheirChange() throws Exception {
        SessionTest.startLoggedIn();
        View page = FundQueryTest.openFromFundMenu("基金行情", 2685);
        final ListView quotes = (ListView) page.findViewById(R.id.fund_market_table);
        TradeSteps.await("the listed funds", () -> quotes.getAdapter().getCount() == 3);
        assertEquals("上证龙头ETF 2.55 2.00%", row(quotes, 0));
        assertEquals("创新成长ETF 1.76 2.00%", row(quotes, 2));
        assertEquals("涨幅↓", ((TextView) page.findViewById(R.id.fund_navi_value)).getText().toString());

        // the title bar: the price column, then the same column again turns the direction
        chooseSort(page, 1);
        TradeSteps.await("sorted by price", () -> row(quotes, 1).startsWith("创新成长ETF"));
        assertEquals("天惠成长混合 1.25 0.81%", row(quotes, 2));
        chooseSort(page, 1);
        TradeSteps.await("by price from low", () -> row(quotes, 0).startsWith("天惠成长混合"));
        assertEquals("现价↑", ((TextView) page.findViewById(R.id.fund_navi_value)).getText().toString());

        final ListView supermarket = NewsTest.find(FundQueryTest.openFromFundMenu("基金超市", 2686),
                FundSupetMarketTable.class);
        TradeSteps.await("the open-ended funds", () -> supermarket.getAdapter().getCount() == 3);
        assertEquals("稳健收益债券 1.11 1.00%", row(supermarket, 0));
        assertEquals("成长混合 0.98 1.01%", row(supermarket, 2));
    }
}
