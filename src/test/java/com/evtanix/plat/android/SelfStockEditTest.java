/*
 * A test that follows the self-stock list's title buttons. The edit button opens the editing page,
 * where a dragged row changes the stored order once back is pressed. The DDE button opens a
 * money-flow table of the same stocks. back sends a back key down to Hexin and idles the main
 * looper, so the frame switch has happened before the next check.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.SelfcodeDDETable;
import com.evtanix.android.component.SelfcodeSetting;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceFacade;

/** The 自选 title's buttons to the self-stocks' editing page (2288) and 自选DDE (2794). */
@RunWith(RobolectricTestRunner.class)
public class SelfStockEditTest extends QuoteTableCase {

    static void back(Hexin hexin) {
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editSortsTheSelfStocksAndDdeShowsTheirMoneyFlow() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // Three stocks are set, so both the editing page and the DDE table must show three rows.
        setSelfStocks("600000", "000001", "600519");
        SelfStockTest.openSelfStocks(hexin);
        View title = Hexin.frameManager.getCurrentContainer().getContainer();

        title.findViewById(R.id.selfcode_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2288, Hexin.frameManager.getCurrentContainer().getFrameId());
        SelfcodeSetting edit = onPage(SelfcodeSetting.class);
        assertEquals(3, edit.getAdapter().getCount());
        edit.drop(0, 2); // 600000 dragged to the end
        // The new order is checked only after leaving the page: 600000 moves from first to last,
        // giving 000001, 600519, 600000.
        back(hexin);
        assertEquals(2201, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertEquals(Arrays.asList("000001", "600519", "600000"), Arrays.asList(ServiceFacade.getStockCodes()));

        Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.selfcode_dde).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2794, Hexin.frameManager.getCurrentContainer().getFrameId());
        SelfcodeDDETable dde = onPage(SelfcodeDDETable.class);
        // The DDE table is awaited until it has rows, and then it must hold one row per
        // self-stock.
        assertEquals(3, awaitValue(() -> dde.ddeAdapter.getData(), d -> d != null && d.rowCount != 0).rowCount);
        back(hexin);
        assertEquals(2201, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
