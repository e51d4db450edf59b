/*
 * Opens the bank-transfer frames in the app and answers each request with BankTransfer.answer over
 * a DataStore. PositionsTest.deliver hands each reply to the page, so tests check both the page's
 * display and the store's balances. form builds the ctrlcount/ctrlid/ctrlvalue text a page sends,
 * ending in reqctrl. Bank-to-stock with reqctrl 6011 asks for confirmation and moves money only on
 * a 6013 request at 2622. reqctrl 6015 moves money at once. Page 2619 uses 6012 and confirms with
 * 6014 at 2623.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtanix.android.component.WeiTuoBankToStockLayout;
import com.evtanix.android.component.WeiTuoStockToBankLayout;
import com.evtanix.android.component.WeiTuoTransferResult;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RequestChannel;

/** Bank-stock transfer (2621): both ways change the bank's and the account's money. */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {

    /**
     * Set by each test before its first ask; ask uses both page and store.
     */
    DataStore store;
    BankTransfer transfer = new BankTransfer();
    RequestChannel page;

    void ask(int frame, int pageId, String text) {
        Request r = PositionsTest.request(frame, pageId, text);
        // The reply is built from the request's first page and delivered to the page field, so
        // page must already hold the open frame.
        PositionsTest.deliver(page, transfer.answer(store, PositionsTest.USER, r, frame, r.pages().get(0)));
    }

    static String form(int[] ids, String[] values, int reqctrl) {
        // Trace: form({116, 96}, {"0", "x"}, 6011) gives
        // "ctrlcount=2\r\nctrlid_0=116\r\nctrlvalue_0=0\r\nctrlid_1=96\r\nctrlvalue_1=x\r\nreqctrl=6011".
        // values must be at least as long as ids, or the loop throws.
        StringBuilder sb = new StringBuilder("ctrlcount=" + ids.length);
        for (int i = 0; i < ids.length; i++) {
            sb.append("\r\nctrlid_" + i + "=" + ids[i] + "\r\nctrlvalue_" + i + "=" + values[i]);
        }
        return sb.append("\r\nreqctrl=" + reqctrl).toString();
    }

    @Test
    public void bankToStockAfterConfirmAndStockToBankMoveMoneyBothWays() throws Exception {
        View view = PositionsTest.openFrame(2621);
        page = (WeiTuoBankToStockLayout) view;
        store = PositionsTest.data();
        // An empty text makes the answer fill the page: two banks in the spinner and 95000.00 in
        // the hint.
        ask(2621, 1826, "");
        assertEquals(2, ((Spinner) view.findViewById(R.id.sp_yinhang)).getAdapter().getCount());
        assertEquals("95000.00", PositionsTest.text(view, R.id.tv_hint));

        ask(2621, 1826, form(new int[] {116, 96, 97, 98}, new String[] {"0", "123456", "111111", "1000"}, 6011));
        assertNotNull(PositionsTest.dialogSaying("从东方银行转入1000.00元到证券账户，确定吗？"));
        PositionsTest.dialogSaying("从东方银行转入1000.00元到证券账户，确定吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm request on 2622 is what actually moves the money asked for at 6011.
        ask(2622, 1830, "reqctrl=6013");
        assertNotNull(PositionsTest.dialogSaying("转账成功"));
        // Worked numbers: bank 0 goes from 20000.00 to 19000.00, and available goes from 95000.00
        // to 96000.00.
        assertEquals("19000.00", store.banks.get(0).get("balance"));
        assertEquals("96000.00", BankTransfer.money(store, "300100001").get("available"));

        ask(2621, 1826, form(new int[] {116, 103, 120}, new String[] {"1", "111111", "500"}, 6015));
        assertNotNull(PositionsTest.dialogSaying("转账成功"));
        // 500 through bank 1 with reqctrl 6015, no confirmation: bank 1 goes from 5000.00 to
        // 5500.00, and available goes from 96000.00 back to 95500.00.
        assertEquals("5500.00", store.banks.get(1).get("balance"));
        assertEquals("95500.00", BankTransfer.money(store, "300100001").get("available"));
    }

    @Test
    public void wrongPasswordsTooMuchAndEmptyFieldsAreRefused() throws Exception {
        View view = PositionsTest.openFrame(2621);
        page = (WeiTuoBankToStockLayout) view;
        store = PositionsTest.data();
        // No ask follows this click: the page refuses the empty form itself, so only the main
        // looper needs to run.
        view.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PositionsTest.dialogSaying("请输入密码"));

        ask(2621, 1826, form(new int[] {116, 96, 97, 98}, new String[] {"0", "000000", "111111", "10"}, 6011));
        assertNotNull(PositionsTest.dialogSaying("银行密码错误"));
        ask(2621, 1826, form(new int[] {116, 103, 120}, new String[] {"0", "111111", "999999"}, 6015));
        assertNotNull(PositionsTest.dialogSaying("可取金额不足"));
        // The earlier 6011 was refused, so nothing is waiting for confirmation.
        ask(2622, 1830, "reqctrl=6013");
        assertNotNull(PositionsTest.dialogSaying("没有待确认的转账"));
        // After three refusals bank 0 still holds its starting 20000.00.
        assertEquals("20000.00", store.banks.get(0).get("balance"));
    }

    @Test
    public void stockToBankPageAsksToConfirmThenMovesTheMoney() throws Exception {
        View view = PositionsTest.openFrame(2619);
        page = (WeiTuoStockToBankLayout) view;
        store = PositionsTest.data();
        ask(2621, 1828, "");
        assertEquals("可取金额 95000.00", PositionsTest.text(view, R.id.tv_hint));
        ask(2621, 1828, form(new int[] {116, 103, 120}, new String[] {"0", "111111", "2000"}, 6012));
        PositionsTest.dialogSaying("从证券账户转出2000.00元到东方银行，确定吗？")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ask(2623, 1831, "reqctrl=6014");
        assertNotNull(PositionsTest.dialogSaying("转账成功"));
        // Worked numbers: 2000 out, confirmed, takes bank 0 from 20000.00 to 22000.00 and
        // available from 95000.00 to 93000.00, as the next hint shows.
        assertEquals("22000.00", store.banks.get(0).get("balance"));
        ask(2621, 1828, "");
        assertEquals("可取金额 93000.00", PositionsTest.text(view, R.id.tv_hint));
    }

    @Test
    public void transferQueryListsTheTransfersOfTheDaysIncludingOneJustMade() throws Exception {
        View view = PositionsTest.openFrame(2624);
        page = (WeiTuoTransferResult) view;
        store = PositionsTest.data();
        // The November 2026 range holds one transfer already in the store's data.
        ask(2624, 1832, HistoryTest.form("20261101", "20261130", 1832));
        ListView list = (ListView) view.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("20261115 东方银行 银行转证券 50000.00", list.getAdapter().getItem(0));

        ask(2621, 1826, form(new int[] {116, 103, 120}, new String[] {"1", "111111", "300"}, 6015));
        // The expected row starts with this date, so the store dates a new transfer with today's
        // date in the same yyyyMMdd form, in the default time zone.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        ask(2624, 1832, HistoryTest.form(today, today, 1832));
        // A range of just today lists only the transfer made above, not the one from November.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(today + " 西山银行 证券转银行 300.00", list.getAdapter().getItem(0));
    }
}
