package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 21, the branch setting from the trade function menu: the saved branches show without the
 * empty text, and a broker whose branches go by no area opens its branch page 2013.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue21BranchTest extends Issue9TradeCase {

    @Test
    public void theSavedBranchesHideTheEmptyTextAndABrokerOpensItsBranches() throws Exception {
        Hexin hexin = Issue9Trade.startAtTradingHome("300100001", "111111");
        View setting = Issue21HostMenuTest.open(hexin, "营业部设置", 2015);
        Issue11SalesTest.awaitRows(setting, R.id.top_list, 3);
        assertEquals(View.GONE, setting.findViewById(R.id.top_list_empty_view).getVisibility());
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        View brokers = Issue21HostMenuTest.open(hexin, "添加营业部", 2012);
        ListView list = Issue11SalesTest.awaitRows(brokers, R.id.sales_list, 3);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Issue9Trade.await("the branch page", () -> Issue9Trade.current().getFrameId() == 2013);
        assertEquals("南山证券", ((TextView) Issue9Trade.current().getContainer().findViewById(R.id.sales_title))
                .getText().toString());
    }
}
