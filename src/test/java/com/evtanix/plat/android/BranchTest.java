package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The branch setting from the trade function menu: the saved branches show without the
 * empty text, and a broker whose branches go by no area opens its branch page 2013, whose branch
 * tapped is added (the login says so) and offered in the trade login's branch list.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchTest extends StandInServerCase {

    @Test
    public void theSavedBranchesHideTheEmptyTextAndABranchAddedIsOfferedAtTheLogin() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        View setting = HostMenuTest.open(hexin, "营业部设置", 2015);
        SalesTest.awaitRows(setting, R.id.top_list, 3);
        assertEquals(View.GONE, setting.findViewById(R.id.top_list_empty_view).getVisibility());
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        View brokers = HostMenuTest.open(hexin, "添加营业部", 2012);
        ListView list = SalesTest.awaitRows(brokers, R.id.sales_list, 3);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TradeSteps.await("the branch page", () -> TradeSteps.current().getFrameId() == 2013);
        View branches = TradeSteps.current().getContainer();
        assertEquals("南山证券", ((TextView) branches.findViewById(R.id.sales_title)).getText().toString());

        // a branch tapped is added; the trade login's branch list then offers it
        ListView offered = SalesTest.awaitRows(branches, R.id.sales_list, 3);
        offered.performItemClick(offered.getAdapter().getView(1, null, offered), 1, 1);
        TradeSteps.await("the trade login", () -> TradeSteps.current().getFrameId() == 2602);
        TradeSteps.awaitAlert("已添加营业部：南山证券深圳南山营业部");
        final Spinner yyb = (Spinner) TradeSteps.current().getContainer().findViewById(R.id.weituo_yyb_spinner);
        TradeSteps.await("the added branch", () -> yyb.getCount() == 5);
        assertEquals("南山证券深圳南山营业部", yyb.getItemAtPosition(4).toString());
    }
}
