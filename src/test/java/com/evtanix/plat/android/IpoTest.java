/*
 * Tests new-share subscription, the lottery-number and allotment queries, the quota and rights
 * lists, and refusal of bad input. Each test logs into the trading home through TradeSteps and
 * opens pages by frame number. Answers from the server arrive asynchronously, so each step waits
 * on a condition with await before asserting. The main test depends on its order: a subscription
 * that fits the quota uses the quota up, and its lottery numbers then appear in the query pages.
 * The static helpers await, text, row, openPage and openList are also used by other test classes.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** New-share subscription (3055) from the start, logged in, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IpoTest extends StandInServerCase {

    /** Runs the main looper until done (the stand-in's answer came), as TradeSteps.await. */
    static void await(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The callable is polled until it returns true, so it must read fresh view state on each
        // call.
        TradeSteps.await(what, done);
    }

    static String text(View page, int id) {
        // Works for input fields as well as labels, because EditText is a TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aSubscriptionWithinTheQuotaIsAcceptedAndUsesTheQuotaUp() throws Exception {
        // Logs in with this account and password; the quota and holdings checked below belong to
        // this account.
        TradeSteps.startAtTradingHome("300100001", "111111");
        final View page = openPage(3055);
        final ListView list = (ListView) page.findViewById(R.id.xingu_list);
        await("today's new shares", () -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.xingu).getVisibility());

        // 732101 (Shanghai): quota 5000, the share's max 12000, units of 1000
        list.performItemClick(list, 0, 0);
        await("the amount that may be subscribed", () -> "可买5000股".equals(text(page, R.id.xingu_buyable)));
        assertEquals("华成科技", text(page, R.id.xingu_stock_name));
        assertEquals("12.36", text(page, R.id.xingu_price));

        ((EditText) page.findViewById(R.id.xingu_count)).setText("6000");
        page.findViewById(R.id.xingu_confirm).performClick();
        assertEquals(page.getResources().getString(R.string.xingu_amount_over),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((EditText) page.findViewById(R.id.xingu_count)).setText("5000");
        // 5000 fits. Confirm opens a confirmation dialog, and its positive button sends the order.
        // 5000 shares in units of 1000 are 5 units, hence 5 numbers starting at 10000001.
        page.findViewById(R.id.xingu_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the answer", () -> "申购已提交，配号10000001起共5个。".equals(text(page, R.id.xingu_message)));
        // A successful submission clears the code field.
        assertEquals("", text(page, R.id.xingu_code));

        // the quota of this share is used
        list.performItemClick(list, 0, 0);
        await("nothing left", () -> "可买0股".equals(text(page, R.id.xingu_buyable)));

        // its lottery numbers, and those that won (ending in 003 or 05), one unit each at the issue price
        final View lottery = openPage(3050);
        final ListView numbers = (ListView) lottery.findViewById(R.id.listview);
        await("the numbers", () -> numbers.getAdapter().getCount() == 1);
        // Rows carry the query date in this compact form, so the expected rows are built from
        // today's date.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        assertEquals("配号查询", text(lottery, R.id.ph_status));
        assertEquals(today + " 732101 华成科技 10000001 5", row(numbers, 0));
        lottery.findViewById(R.id.zq_query).performClick();
        await("the allotments", () -> numbers.getAdapter().getCount() == 2);
        assertEquals("中签查询", text(lottery, R.id.ph_status));
        assertEquals(View.GONE, lottery.findViewById(R.id.ph_loading).getVisibility());
        // Of the numbers 10000001 to 10000005, those ending in 003 or 05 won: 10000003 and
        // 10000005. Each is one unit of 1000 shares at 12.36, so 12360.00.
        assertEquals(today + " 732101 华成科技 10000003 1000 12360.00", row(numbers, 0));
        assertEquals(today + " 732101 华成科技 10000005 1000 12360.00", row(numbers, 1));

        // up to yesterday there was no subscription
        lottery.findViewById(R.id.ph_end_date).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(java.util.Calendar.YEAR), yesterday.get(java.util.Calendar.MONTH),
                yesterday.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()), text(lottery, R.id.ph_end_date));
        lottery.findViewById(R.id.ph_query).performClick();
        await("no numbers", () -> numbers.getAdapter().getCount() == 0);
        // With no rows, the no-record line is made visible.
        assertEquals(View.VISIBLE, lottery.findViewById(R.id.ph_loading).getVisibility());
    }

    /** A price that is no number, or an amount too long for a number, is asked again instead of crashing. */
    @Test
    public void aPriceOfAPointOrAnOverlongAmountIsAskedForAgain() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        final View page = openPage(3055);
        final ListView list = (ListView) page.findViewById(R.id.xingu_list);
        await("today's new shares", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(list, 0, 0);
        await("the amount that may be subscribed", () -> "可买5000股".equals(text(page, R.id.xingu_buyable)));

        ((EditText) page.findViewById(R.id.xingu_price)).setText(".");
        ((EditText) page.findViewById(R.id.xingu_count)).setText("1000");
        page.findViewById(R.id.xingu_confirm).performClick();
        assertEquals(page.getResources().getString(R.string.xingu_price_missing),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((EditText) page.findViewById(R.id.xingu_price)).setText("12.36");
        ((EditText) page.findViewById(R.id.xingu_count)).setText("10000000000");
        page.findViewById(R.id.xingu_confirm).performClick();
        assertEquals(page.getResources().getString(R.string.xingu_amount_missing),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anAccountWithoutSubscriptionsSeesTheNoRecordLine() throws Exception {
        // A second account, which has made no subscriptions.
        Hexin hexin = TradeSteps.startAtTradingHome("300100002", "222222");
        final View lottery = openPage(3050);
        await("the no-record line", () -> lottery.findViewById(R.id.ph_loading).getVisibility() == View.VISIBLE);
        assertEquals(hexin.getResources().getString(0x7f090377), text(lottery, R.id.ph_loading_text));
        assertEquals(0, ((ListView) lottery.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** The cells of a column table's row, space-separated. */
    static String row(ListView list, int position) {
        // The first child is one cell, and the second child holds the rest, so columns is 1 plus
        // its child count. For a lottery row whose second child holds 4 views, that gives 5 cells
        // joined by single spaces.
        android.widget.LinearLayout row = (android.widget.LinearLayout) list.getAdapter().getView(position, null, list);
        int columns = 1 + ((android.view.ViewGroup) row.getChildAt(1)).getChildCount();
        StringBuilder s = new StringBuilder();
        for (int c = 0; c < columns; c++) {
            s.append(c == 0 ? "" : " ").append(unnamed.ProductAdapter.cellOf(row, c).getText());
        }
        return s.toString();
    }

    /** Opens a page as a menu row does and returns its view. */
    static View openPage(int frame) throws Exception {
        // The same message a menu row sends; the frame change is asynchronous, so the current
        // frame is polled.
        ServiceFacade.sendMessage(new ShowFrameRequest(1, frame));
        await("page " + frame, () -> TradeSteps.current().getFrameId() == frame);
        return TradeSteps.current().getContainer();
    }

    /**
     * Waits for exactly rows entries, so a list that keeps growing past that count would time out.
     */
    static ListView openList(int frame, int listId, int rows) throws Exception {
        final ListView list = (ListView) openPage(frame).findViewById(listId);
        await("the rows of " + frame, () -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void theQuotaPerMarketAndTheRightsIssuesOfHeldStocksAreListed() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        ListView quota = openList(3056, R.id.sged_list, 2);
        // Each quota item is a single string, the market and the amount separated by two spaces.
        assertEquals("上海  5000", quota.getAdapter().getItem(0));
        assertEquals("深圳  3500", quota.getAdapter().getItem(1));
        // 1000 shares of 600000 held, 3 offered per 10
        ListView rights = openList(3057, R.id.rights_list, 1);
        // 1000 shares held with 3 offered per 10 gives 300 shares that may be taken up, at 8.00.
        assertEquals("700000  浦江银行  8.00  300", rights.getAdapter().getItem(0));
        assertEquals("配股代码  证券名称  配股价格  可配数量", text(TradeSteps.current().getContainer(), R.id.rights_header));
    }

    @Test
    public void aCodeThatIsNoNewShareOfTodayIsRefused() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        final View page = openPage(3055);
        ((EditText) page.findViewById(R.id.xingu_code)).setText("600000");
        final String refused = page.getResources().getString(R.string.xingu_code_unknown);
        await("the refusal", () -> refused.equals(text(page, R.id.xingu_message)));
        ((EditText) page.findViewById(R.id.xingu_count)).setText("1000");
        page.findViewById(R.id.xingu_confirm).performClick();
        // The toast is posted to the main looper, so the looper is idled before reading the latest
        // toast.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(refused, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
