/*
 * Robolectric tests that inflate single pages outside the program's frame navigation and drive
 * them directly. They cover the buy form's price and amount rules, and how the order, deal and
 * reserved-message pages react to AlertResponse and DataMessage answers. inflate resets the
 * instance id pool before each inflation and puts the page in an activity's window, as it would be
 * on screen. Answers go in through receive but take effect only once the main looper is idled, so
 * every receive is followed by an idle before the checks. Dialogs are read as the latest
 * AlertDialog.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.ReservedMessage;
import com.evtanix.android.component.TodayDealCommon;
import com.evtanix.android.component.TodayWeituoCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlertResponse;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;

/** The rules of the order form and of the answers to today's orders and deals. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The page inflated with the app's context and shown in an activity's window; as at the
     * program's start, the pool that hands out the pages' instance ids is ready.
     */
    static View inflate(int layout) {
        // Resetting before the inflation means each page draws its ids from a fresh pool, whatever
        // earlier tests inflated.
        InstanceIdPool.reset();
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        return page;
    }

    /**
     * A one-item answer that carries only a title, a message and the page id it is meant for, with
     * the last three ints left at zero. The reserved-message error below passes 3026 in the fifth
     * place instead.
     */
    static AlertResponse alert(String title, String message, int pageId) {
        AlertResponse a = new AlertResponse(1);
        a.setAlert(title, message, pageId, 0, 0, 0);
        return a;
    }

    /**
     * Only the newest dialog is read, so each check must come right after the dialog it means,
     * with no other dialog shown in between.
     */
    static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void priceKeepsTheStocksDecimalsAndAMissingPriceOrAmountIsAskedFor() {
        View page = inflate(R.layout.transaction_buy);
        EditText code = (EditText) page.findViewById(R.id.transaction_code);
        EditText price = (EditText) page.findViewById(R.id.transaction_price);
        EditText amount = (EditText) page.findViewById(R.id.transaction_amount);
        code.setText("600000");
        price.setText("10.12");
        // Offset 5 is the end of "10.12", so the appended "3" would be a third decimal; the filter
        // refuses it, keeps "10.12" and toasts.
        price.setSelection(5);
        price.append("3");
        assertEquals("10.12", price.getText().toString());
        assertEquals("价格最多2位小数", ShadowToast.getTextOfLatestToast());
        price.setText(".5");
        assertEquals("价格不能以小数点开头", ShadowToast.getTextOfLatestToast());
        // With code 510050 the same field accepts three decimals, so the allowed decimals follow
        // the code that was entered.
        code.setText("510050");
        price.setText("2.345");
        assertEquals("2.345", price.getText().toString());

        // Only the amount is never filled, so the first submit asks for the price and the second,
        // with the price given, asks for the amount.
        price.setText("");
        page.findViewById(R.id.transaction_submit).performClick();
        assertEquals("请输入委托价格", latestDialogMessage());
        price.setText("10.00");
        page.findViewById(R.id.transaction_submit).performClick();
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入委托数量", latestDialogMessage());
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the work queued by the OK click run before the focus is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(amount.isFocused());
    }

    /** A dot typed before the first digit of a price is refused and the price kept. */
    @Test
    public void aDotTypedBeforeThePriceIsRefusedAndThePriceKept() {
        View page = inflate(R.layout.transaction_buy);
        EditText price = (EditText) page.findViewById(R.id.transaction_price);
        price.setText("12");
        price.setSelection(0);
        // The dot goes in as an edit in front of digits already there, unlike the earlier setText,
        // which replaced the whole text.
        price.getText().insert(0, ".");
        assertEquals("12", price.getText().toString());
        assertEquals("价格不能以小数点开头", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlertToTheListShowsInTheStatusLineAndOneToACancelAsADialog() {
        TodayWeituoCommon orders = (TodayWeituoCommon) inflate(R.layout.today_weituo);
        // One row under two column ids, each with its header, one cell text and one color.
        DataMessage table = new DataMessage(false);
        table.setTable(1, 1, new int[] {2102, 2135}, new String[] {"代码", "合同号"},
                new String[][] {{"600000"}, {"7"}}, new int[][] {{0xFF000000}, {0xFF000000}});
        orders.receive(table);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) orders.findViewById(R.id.today_weituo_list);
        assertEquals(1, list.getAdapter().getCount());

        // An answer to CANCEL_PAGE_ID shows as a dialog and leaves the row in the list.
        orders.receive(alert("撤单", "撤单成功。", TodayWeituoCommon.CANCEL_PAGE_ID));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("撤单成功。", latestDialogMessage());
        assertEquals(1, list.getAdapter().getCount());

        // An answer to QUERY_PAGE_ID empties the list and shows its message in the status line,
        // minus the closing "。": "今日没有可撤的委托。" becomes "今日没有可撤的委托".
        orders.receive(alert("", "今日没有可撤的委托。", TodayWeituoCommon.QUERY_PAGE_ID));
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = (TextView) orders.findViewById(R.id.today_weituo_status);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("今日没有可撤的委托", status.getText().toString());

        TodayDealCommon deals = (TodayDealCommon) inflate(R.layout.today_deal);
        // On the deal page a query answer with text shows as a dialog, not in the status line as
        // on the order page. An empty one, below, shows the status line visible and empty.
        deals.receive(alert("提示", "请先登录交易账号。", TodayDealCommon.QUERY_PAGE_ID));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录交易账号。", latestDialogMessage());
        deals.receive(alert("", "", TodayDealCommon.QUERY_PAGE_ID));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, deals.findViewById(R.id.today_deal_status).getVisibility());
        assertEquals("", ((TextView) deals.findViewById(R.id.today_deal_status)).getText().toString());
    }

    /** An empty answer to today's orders leaves the status line empty. */
    @Test
    public void anEmptyAnswerToTodaysOrdersShowsAnEmptyStatusLine() {
        TodayWeituoCommon orders = (TodayWeituoCommon) inflate(R.layout.today_weituo);
        orders.receive(alert("", "", TodayWeituoCommon.QUERY_PAGE_ID));
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = (TextView) orders.findViewById(R.id.today_weituo_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("", status.getText().toString());
    }

    @Test
    public void theReservedMessageShowsWhenAnsweredAndAnErrorIsShownThenAskedAgain() {
        ReservedMessage reserved = (ReservedMessage) inflate(R.layout.reserved_message);
        View primary = reserved.findViewById(R.id.reserved_primary);
        View waiting = reserved.findViewById(R.id.reserved_secondary);
        // Before any answer, request hides the primary view and shows the secondary one that
        // stands for waiting.
        reserved.request();
        assertEquals(View.GONE, primary.getVisibility());
        assertEquals(View.VISIBLE, waiting.getVisibility());

        AlertResponse error = new AlertResponse(1);
        // The error answer differs from the helper's only by 3026 in the fifth place. It opens a
        // dialog, and only its OK click restores the primary view.
        error.setAlert("提示", "会话已超时。", ReservedMessage.PAGE_ID, 0, 3026, 0);
        reserved.receive(error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会话已超时。", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, primary.getVisibility());
        assertEquals(View.GONE, waiting.getVisibility());

        // Asked again and answered with a plain alert, the text lands in reserved_message_text and
        // the views end as they did after the error.
        reserved.request();
        reserved.receive(alert("", "春眠不觉晓", ReservedMessage.PAGE_ID));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("春眠不觉晓", ((TextView) reserved.findViewById(R.id.reserved_message_text)).getText().toString());
        assertEquals(View.VISIBLE, primary.getVisibility());
        assertEquals(View.GONE, waiting.getVisibility());
    }
}
