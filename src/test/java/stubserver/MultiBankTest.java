/*
 * Drives the multi-bank screens reached from menu frame 3070 against the stub server's
 * BankTransfer and CurrencyExchange answers. It checks both what the pages show and how the
 * DataStore balances change. Each test loads its own store and opens a menu row with openFromMenu.
 * It then builds the request a page would send and delivers the decoded answer to that page. Money
 * moves in two steps: a submit step leads to a confirm dialog, and a later confirm request carries
 * the operation out, or refuses when nothing is pending. Client-side checks on empty or
 * inconsistent input show their dialogs before any request is built.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtanix.android.component.DYHBankToStock;
import com.evtanix.android.component.DYHCurrencyNBHZ;
import com.evtanix.android.component.DYHStockToBank;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * Multi-bank fund management (多银行): from its menu (3070), the transfers between a
 * bank and the stock account on the multi-bank frame 2902, each confirmed before it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiBankTest {

    /**
     * Set at the start of each test from PositionsTest.data(). ask and the assertions use this
     * same instance, so balances changed by one step of a test carry over to the next step.
     */
    DataStore store;
    /**
     * Every BankTransfer answer within a test comes from this one instance.
     */
    BankTransfer transfer = new BankTransfer();

    /**
     * Builds the request for pageId with frame 2902, whatever frame the page belongs to, and asks
     * BankTransfer with the test's store and user 1001. It then delivers the decoded reply to
     * page, so store must already be set.
     */
    void ask(RequestChannel page, int pageId, String text) {
        Request r = PositionsTest.request(2902, pageId, text);
        PositionsTest.deliver(page, transfer.answer(store, PositionsTest.USER, r, 2902, r.pages().get(0)));
    }

    /** Opens the multi-bank menu (from the program's start when asked) and taps one of its rows. */
    static View openFromMenu(int row, boolean start) throws Exception {
        // With start true, the whole program is started first through PositionsTest.openFrame.
        // Later calls in the same test pass false and only switch back to the menu, so the program
        // and its state are kept.
        if (start) {
            PositionsTest.openFrame(3070);
        } else {
            ServiceFacade.sendMessage(new ShowFrameRequest(1, 3070));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The menu list is looked up in whichever container is current once the menu frame shows.
        ListView menu = (ListView) Hexin.frameManager.getCurrentContainer().getContainer()
                .findViewById(R.id.dyhzjgl_firstpage_list);
        // performItemClick needs a row view, which is built from the adapter for that row; the row
        // index is also passed as position and id. Rows lead to frames as the tests assert: 1 to
        // 2901, 2 to 2902, 3 to 2906, 6 to 2904, 7 to 2903, 8 to 2905, 9 to 2907 and 10 to 2908.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        // The click switches frames through the main looper, so the looper is drained before the
        // new container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    /**
     * Only fills the two fields and submits nothing; callers then send the request themselves or
     * click submit.
     */
    static void fill(View page, String password, String amount) {
        ((EditText) page.findViewById(R.id.password)).setText(password);
        ((EditText) page.findViewById(R.id.money)).setText(amount);
    }

    /**
     * Fails, with the question as its message, if no dialog with that text was shown. Otherwise it
     * presses the positive button and drains the looper so whatever the click posts runs before
     * the next step.
     */
    static void confirm(String question) {
        assertNotNull(question, PositionsTest.dialogSaying(question));
        PositionsTest.dialogSaying(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs bank-to-stock and then stock-to-bank in one store. Available cash goes 95000.00 +
     * 1200.00 - 700.00 = 95500.00, bank 1 falls from 5000.00 to 3800.00, and bank 0 rises from
     * 20000.00 to 20700.00.
     */
    @Test
    public void bankToStockAndStockToBankFromTheMenuMoveMoneyAfterConfirm() throws Exception {
        store = PositionsTest.data();
        View in = openFromMenu(1, true);
        assertEquals(2901, Hexin.frameManager.getCurrentContainer().getFrameId());
        DYHBankToStock bankToStock = (DYHBankToStock) in;
        // Page 20001 loads the bank list and the available cash before any transfer.
        ask(bankToStock, 20001, "");
        assertEquals(2, ((Spinner) in.findViewById(R.id.sp_yinhang)).getAdapter().getCount());
        assertEquals("可取金额 95000.00", PositionsTest.text(in, R.id.tv_hint));
        ((Spinner) in.findViewById(R.id.sp_yinhang)).setSelection(1);
        fill(in, "654321", "1200");
        // The three form values follow field ids 116, 96 and 98 in order: bank index 1 as chosen
        // in the spinner, that bank's password, and the amount. Its answer only raises the confirm
        // question; no money has moved yet.
        ask(bankToStock, 20003, BankTransferTest.form(new int[] {116, 96, 98}, new String[] {"1", "654321", "1200"}, 20003));
        confirm("从西山银行转入1200.00元到证券账户，确定吗？");
        // Confirm page 20002 carries out the pending transfer, after which the page clears its
        // money field.
        ask(bankToStock, 20002, "");
        assertNotNull(PositionsTest.dialogSaying("转账成功"));
        assertEquals("3800.00", store.banks.get(1).get("balance"));
        assertEquals("", ((EditText) in.findViewById(R.id.money)).getText().toString());

        // Opened without restarting, so the balances changed above stay in the store.
        View out = openFromMenu(2, false);
        assertEquals(2902, Hexin.frameManager.getCurrentContainer().getFrameId());
        DYHStockToBank stockToBank = (DYHStockToBank) out;
        // Fields 116, 103 and 120 carry bank index 0, the password and the amount 700.
        ask(stockToBank, 20005, BankTransferTest.form(new int[] {116, 103, 120}, new String[] {"0", "111111", "700"}, 20005));
        confirm("从证券账户转出700.00元到东方银行，确定吗？");
        ask(stockToBank, 20006, "");
        assertEquals("20700.00", store.banks.get(0).get("balance"));
        assertEquals("95500.00", BankTransfer.money(store, "300100001").get("available"));
    }

    /**
     * A wrong bank password is refused at the submit page and leaves nothing pending. An amount
     * above the available cash is let through to confirmation and refused only when carried out.
     */
    @Test
    public void emptyInputsWrongPasswordsAndAnUnaskedConfirmAreRefused() throws Exception {
        store = PositionsTest.data();
        View in = openFromMenu(1, true);
        DYHBankToStock bankToStock = (DYHBankToStock) in;
        // With nothing typed, the client refuses by itself and checks the password before the
        // amount.
        in.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PositionsTest.dialogSaying("请输入密码"));
        fill(in, "123456", "");
        in.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PositionsTest.dialogSaying("请输入转账金额"));

        // Bank 0 with password 000000 is refused at submit page 20003. Because of that, the
        // following confirm page 20002 reports that no transfer is waiting.
        ask(bankToStock, 20003, BankTransferTest.form(new int[] {116, 96, 98}, new String[] {"0", "000000", "10"}, 20003));
        assertNotNull(PositionsTest.dialogSaying("银行密码错误"));
        ask(bankToStock, 20002, "");
        assertNotNull(PositionsTest.dialogSaying("没有待确认的转账"));
        DYHStockToBank stockToBank = (DYHStockToBank) openFromMenu(2, false);
        // The client does not compare 999999 with the available cash. The refusal comes only from
        // confirm page 20006, and bank 0 keeps its 20000.00.
        ask(stockToBank, 20005, BankTransferTest.form(new int[] {116, 103, 120}, new String[] {"0", "111111", "999999"}, 20005));
        confirm("从证券账户转出999999.00元到东方银行，确定吗？");
        ask(stockToBank, 20006, "");
        assertNotNull(PositionsTest.dialogSaying("可取金额不足"));
        assertEquals("20000.00", store.banks.get(0).get("balance"));
    }

    @Test
    public void currencyChangeAfterConfirmMovesMoneyAtTheRateAndShowsEachCurrency() throws Exception {
        store = PositionsTest.data();
        // CurrencyExchange answers for frame 2904 with account 300100001, so it is asked directly
        // instead of through ask.
        CurrencyExchange exchange = new CurrencyExchange();
        View view = openFromMenu(6, true);
        assertEquals(2904, Hexin.frameManager.getCurrentContainer().getFrameId());
        DYHCurrencyNBHZ page = (DYHCurrencyNBHZ) view;
        ((Spinner) view.findViewById(R.id.currency_from)).setSelection(2);
        // Spinner index 2 is chosen but the amount is still empty, so the client refuses before
        // sending.
        view.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PositionsTest.dialogSaying("请输入转账金额"));

        ((EditText) view.findViewById(R.id.money)).setText("100");
        // The click's own request is not used. The test builds the equivalent 20008 request, whose
        // fields 1021, 1022 and 120 hold the from index 2, the to index 0 and the amount 100.
        view.findViewById(R.id.submit).performClick();
        Request r = PositionsTest.request(2904, 20008, BankTransferTest.form(new int[] {1021, 1022, 120},
                new String[] {"2", "0", "100"}, 20008));
        PositionsTest.deliver(page, exchange.answer(store, "300100001", r, r.pages().get(0)));
        // The confirm text shows the rate applied: 100.00 dollars give 720.00 yuan, which is 7.20
        // per dollar.
        confirm("将100.00美元换成720.00人民币，确定吗？");
        r = PositionsTest.request(2904, 20009, "");
        PositionsTest.deliver(page, exchange.answer(store, "300100001", r, r.pages().get(0)));
        assertNotNull(PositionsTest.dialogSaying("划转成功"));
        // Page 20007 reloads the balance of each currency. Yuan rises 95000.00 + 720.00 = 95720.00
        // and dollars fall by 100.00 to 1700.00.
        r = PositionsTest.request(2904, 20007, "");
        PositionsTest.deliver(page, exchange.answer(store, "300100001", r, r.pages().get(0)));
        assertEquals("人民币 可用 95720.00\n港币 可用 0.00\n美元 可用 1700.00", PositionsTest.text(view, R.id.tv_hint));

        // The earlier confirm used up the pending exchange, so a second 20009 finds nothing to
        // carry out.
        r = PositionsTest.request(2904, 20009, "");
        PositionsTest.deliver(page, exchange.answer(store, "300100001", r, r.pages().get(0)));
        assertNotNull(PositionsTest.dialogSaying("没有待确认的划转"));
    }

    @Test
    public void transferHistoryAndCapitalFlowOfTheDaysFromTheMenu() throws Exception {
        store = PositionsTest.data();
        View history = openFromMenu(3, true);
        assertEquals(2906, Hexin.frameManager.getCurrentContainer().getFrameId());
        RequestChannel page = (RequestChannel) history;
        // Frame 2624, page 1832, with a November 2026 date range; the answer is asked for frame
        // 2624 rather than ask's fixed 2902.
        Request r = PositionsTest.request(2624, 1832, HistoryTest.form("20261101", "20261130", 1832));
        PositionsTest.deliver(page, transfer.answer(store, PositionsTest.USER, r, 2624, r.pages().get(0)));
        ListView list = (ListView) history.findViewById(R.id.listview);
        // Each item is one string of date, bank, direction and amount.
        assertEquals("20261115 东方银行 银行转证券 50000.00", list.getAdapter().getItem(0));
        // A range with no records empties the list and reports this in a toast rather than a
        // dialog.
        r = PositionsTest.request(2624, 1832, HistoryTest.form("20200101", "20200131", 1832));
        PositionsTest.deliver(page, transfer.answer(store, PositionsTest.USER, r, 2624, r.pages().get(0)));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("没有查询到相关记录", ShadowToast.getTextOfLatestToast());

        // The flow page is answered by TradeQueries, not BankTransfer.
        View flow = openFromMenu(7, false);
        assertEquals(2903, Hexin.frameManager.getCurrentContainer().getFrameId());
        PositionsTest.ask(store, (RequestChannel) flow, 2611, 1813, HistoryTest.form("20261101", "20261130", 1813));
        ListView rows = (ListView) flow.findViewById(R.id.listview);
        assertEquals(3, rows.getAdapter().getCount());
        // Cell 2 of the last row holds the same 50000.00 as the bank-to-stock entry in the history
        // above.
        assertEquals("50000.00", ProductAdapter.cellOf((LinearLayout) rows.getAdapter().getView(2, null, rows), 2)
                .getText().toString());
    }

    @Test
    public void collectionBringsTheMoneyOfEveryBankIntoTheAccountAfterConfirm() throws Exception {
        store = PositionsTest.data();
        View view = openFromMenu(8, true);
        assertEquals(2905, Hexin.frameManager.getCurrentContainer().getFrameId());
        RequestChannel page = (RequestChannel) view;
        // Page 20011 lists one row per bank with its balance; row 1 shows 5000.00.
        Request r = PositionsTest.request(2905, 20011, "");
        PositionsTest.deliver(page, transfer.answer(store, PositionsTest.USER, r, 2905, r.pages().get(0)));
        ListView list = (ListView) view.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("5000.00", ((android.widget.TextView) row.findViewById(R.id.tv)).getText().toString());

        // Here the confirm dialog comes from the client's submit click itself, with no request in
        // between.
        view.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm("将各银行的资金归集到证券账户，确定吗？");
        // Page 20012 moves every bank balance: 20000.00 + 5000.00 = 25000.00 is collected, taking
        // available cash from 95000.00 to 120000.00.
        r = PositionsTest.request(2905, 20012, "");
        PositionsTest.deliver(page, transfer.answer(store, PositionsTest.USER, r, 2905, r.pages().get(0)));
        assertNotNull(PositionsTest.dialogSaying("归集成功，共转入25000.00元"));
        assertEquals("120000.00", BankTransfer.money(store, "300100001").get("available"));
        // Sending the same request again finds every bank emptied and is refused.
        PositionsTest.deliver(page, transfer.answer(store, PositionsTest.USER, r, 2905, r.pages().get(0)));
        assertNotNull(PositionsTest.dialogSaying("各银行没有可归集的资金"));
    }

    @Test
    public void internalTransferMovesMoneyBetweenTwoBanksAfterConfirm() throws Exception {
        store = PositionsTest.data();
        View view = openFromMenu(9, true);
        assertEquals(2907, Hexin.frameManager.getCurrentContainer().getFrameId());
        RequestChannel page = (RequestChannel) view;
        // Page 20010 lists the banks as "name balance" strings.
        ask(page, 20010, "");
        ListView banks = (ListView) view.findViewById(R.id.listview);
        assertEquals("西山银行 5000.00", banks.getAdapter().getItem(1));
        // Both bank choices are left as they are, and the client refuses them as the same bank.
        view.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PositionsTest.dialogSaying("转出和转入银行不能相同"));

        // Fields 116 and 117 carry the out and in bank indexes, followed by password and amount.
        // 30000 is more than bank 0's 20000.00, so the confirm that follows is refused.
        ask(page, 20004, BankTransferTest.form(new int[] {116, 117, 96, 98},
                new String[] {"0", "1", "123456", "30000"}, 20004));
        confirm("从东方银行转出30000.00元到西山银行，确定吗？");
        ask(page, 20002, "");
        assertNotNull(PositionsTest.dialogSaying("银行余额不足"));
        // 3000 fits: bank 0 drops to 17000.00 and bank 1 rises to 8000.00, while the stock
        // account's 95000.00 is untouched.
        ask(page, 20004, BankTransferTest.form(new int[] {116, 117, 96, 98},
                new String[] {"0", "1", "123456", "3000"}, 20004));
        confirm("从东方银行转出3000.00元到西山银行，确定吗？");
        ask(page, 20002, "");
        assertNotNull(PositionsTest.dialogSaying("转账成功"));
        ask(page, 20010, "");
        assertEquals("东方银行 17000.00", banks.getAdapter().getItem(0));
        assertEquals("西山银行 8000.00", banks.getAdapter().getItem(1));
        assertEquals("95000.00", BankTransfer.money(store, "300100001").get("available"));

        View history = openFromMenu(10, false);
        assertEquals(2908, Hexin.frameManager.getCurrentContainer().getFrameId());
        // The transfer is recorded under the day it ran, so the history is queried for today in
        // the same yyyyMMdd form the list shows.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        ask((RequestChannel) history, 20013, HistoryTest.form(today, today, 20013));
        ListView list = (ListView) history.findViewById(R.id.listview);
        assertEquals(today + " 东方银行 西山银行 3000.00", list.getAdapter().getItem(0));
        ask((RequestChannel) history, 20013, HistoryTest.form("20200101", "20200131", 20013));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("没有查询到相关记录", ShadowToast.getTextOfLatestToast());
    }
}
