package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.component.TransactionPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BaseListModel;

/**
 * Today's orders (当日委托, 2606) of the trading home: every order of the day in its
 * state, after a buy and a sell placed through the order dialog of the buy and sell pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayOrdersTest extends StandInServerCase {

    @Test
    public void todaysOrdersListEveryOrderOfTheDayInItsState() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        TradeSteps.order(TradeSteps.current().getContainer(), "600000", "10.00", "100");
        TradeSteps.awaitAlert("委托已提交，合同号：3。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A confirmed sell takes no more clicks on its submit button until its answer is closed.
        View sell = TradeSteps.open(hexin, 2604);
        final View submit = sell.findViewById(R.id.transaction_submit);
        TradeSteps.order(sell, "600519", "1712.50", "100");
        TradeSteps.awaitAlert("委托已提交，合同号：4，已成交。");
        assertFalse(submit.isClickable());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.await("the submit button back", () -> submit.isClickable());

        final TransactionPage page = (TransactionPage) TradeSteps.open(hexin, 2606);
        TradeSteps.await("today's orders", () -> rows(page).size() == 4);
        assertEquals("[600000 买入 10.00 500 已报, 000001 卖出 11.30 200 已成, 600000 买入 10.00 100 已报, "
                + "600519 卖出 1712.50 100 已成]", rows(page).toString());
    }

    @Test
    public void anAccountWithoutOrdersGetsAnEmptyTableAndTheNoRecordToast() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100002", "222222");
        final TransactionPage page = (TransactionPage) TradeSteps.open(hexin, 2606);
        TradeSteps.await("the no-record toast", () -> "没有查询到相关记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, page.simpleListAdapter.getCount());
    }

    /** Code, side, price, amount and state of each row. */
    private static List<String> rows(TransactionPage page) {
        List<String> rows = new ArrayList<String>();
        BaseListModel model = page.simpleListAdapter.getModel();
        if (model != null && model.getValues() != null) {
            for (String[] row : model.getValues()) {
                rows.add(row[1] + " " + row[3] + " " + row[4] + " " + row[5] + " " + row[7]);
            }
        }
        return rows;
    }
}
