package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import unnamed.Credentials;
import unnamed.Packet;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/**
 * Issue 9, buy (T3) from the stock page's menu: its 买入 opens the trading home on the buy page
 * with the stock, whose order then goes out as typed there.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue9StockMenuTest extends Issue9TradeCase {

    @Test
    public void theStockPagesBuyOpensTheBuyPageWithTheStock() throws Exception {
        Hexin hexin = Issue9Trade.startAtTradingHome("300100001", "111111");

        // The stock page of 600000, opened as the self-stock list opens it.
        Packet packet = new Packet(1, 2205, (byte) 1);
        RequestParam param = new RequestParam(1, new Credentials("浦江银行", "600000"));
        param.prepare();
        packet.setParam(param);
        ServiceFacade.sendPacket(packet);
        Issue9Trade.await("the stock page", () -> Issue9Trade.current().getFrameId() == 2205);

        RoboMenu menu = new RoboMenu(hexin);
        assertTrue(hexin.onPrepareOptionsMenu(menu));
        assertEquals("买入", menu.findItem(6029).getTitle().toString());
        assertEquals("卖出", menu.findItem(6030).getTitle().toString());
        hexin.onOptionsItemSelected(menu.findItem(6029));
        Issue9Trade.await("the buy page", () -> Issue9Trade.current().getFrameId() == 2682);
        final View buy = Issue9Trade.current().getContainer();
        Issue9Trade.await("the stock taken",
                () -> "600000".equals(((EditText) buy.findViewById(R.id.transaction_code)).getText().toString()));
        Issue9Trade.order(buy, "600000", "10.00", "100");
        Issue9Trade.awaitAlert("委托已提交，合同号：3。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
