/*
 * Checks the holding setting page (2259) against stocks seeded into the TradeCaptialManager
 * singleton before each test and cleared after it, since the singleton outlives a test. Rows are
 * edited through their EditTexts, reordered with drag and drop, and checked for deletion, then
 * saved with the account amount. The saved result is read back from the manager's
 * buildLocalDataUrl, whose stocklist gives each row as key|label|ratio|threshold, with rows joined
 * by #. The help page (2260) is checked for its dial intent.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.component.ChicangSetTable;

import java.util.ArrayList;
import java.net.URLDecoder;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.TableRow;
import unnamed.TradeCaptialManager;

/** The holding setting (2259) from the start, with the manager's stocks. */
@RunWith(RobolectricTestRunner.class)
public class HoldingSettingTest {

    private final LoggedInStandIn server = new LoggedInStandIn();

    @Before
    public void startServer() throws Exception {
        server.start();
        TradeCaptialManager manager = TradeCaptialManager.getInstance();
        manager.clearCaches();
        // Raw collections are used as the manager's setters take them; each row is mapped by its
        // code, and codes keeps the shown order.
        ArrayList codes = new ArrayList();
        HashMap map = new HashMap();
        for (String[] s : new String[][] {{"浦江银行", "600000", "1000", "10.12"}, {"山泉酒业", "600519", "100", "1712.50"},
                {"深南银行", "000001", "500", "11.27"}}) {
            TableRow row = new TableRow(manager);
            row.key = s[0];
            row.label = s[1];
            row.ratio = s[2];
            row.threshold = s[3];
            codes.add(s[1]);
            map.put(s[1], row);
        }
        manager.setStockCodes(codes);
        manager.setStockMap(map);
    }

    @After
    public void stopServer() {
        server.stop();
        TradeCaptialManager.getInstance().setStockCodes(null);
        TradeCaptialManager.getInstance().clearCaches();
    }

    /**
     * The list makes its child views only on measure and layout, here at a fixed 480 by 800. The
     * child index is the position minus the first visible position.
     */
    private static View row(ListView table, int position) {
        table.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 480, 800);
        return table.getChildAt(position - table.getFirstVisiblePosition());
    }

    @Test
    public void holdingsAreEditedSortedAndTheCheckedOneDeletedOnSave() throws Exception {
        View page = SalesTest.open(2259);
        ChicangSetTable table = (ChicangSetTable) page.findViewById(R.id.gridview);
        assertEquals(3, table.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.hasstock_content).getVisibility());

        ((EditText) row(table, 0).findViewById(R.id.zhisun)).setText("9.80");
        // a third decimal is taken out again
        ((EditText) row(table, 0).findViewById(R.id.zhisun)).append("5");
        assertEquals("9.80", ((EditText) row(table, 0).findViewById(R.id.zhisun)).getText().toString());
        // dragging the first row to the end
        table.drag(0, 2);
        table.drop(0, 2);
        row(table, 1).findViewById(R.id.clickView).performClick();
        ((EditText) page.findViewById(R.id.zhanghuhao)).setText("50000");
        page.findViewById(R.id.tj_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getResources().getString(R.string.setTip_string), ShadowToast.getTextOfLatestToast());
        TradeCaptialManager manager = TradeCaptialManager.getInstance();
        // the stocks posted, in the new order, without the deleted one
        String data = manager.buildLocalDataUrl();
        assertEquals("山泉酒业|600519|100|1712.50#浦江银行|600000|1000|9.80",
                URLDecoder.decode(data.substring(data.indexOf("stocklist=") + 10), "UTF-8"));
        assertEquals(2, table.getAdapter().getCount());
    }

    @Test
    public void aHoldingWithoutAmountOrAnEmptyAccountIsNotSaved() throws Exception {
        View page = SalesTest.open(2259);
        ChicangSetTable table = (ChicangSetTable) page.findViewById(R.id.gridview);
        // With nothing typed, the empty account is reported first. Only after the account is
        // filled does the emptied amount of row 1 block the save, and the manager keeps all three
        // codes.
        page.findViewById(R.id.tj_button).performClick();
        assertEquals(page.getResources().getString(R.string.inputAccount_string),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) row(table, 1).findViewById(R.id.zijin)).setText("");
        ((EditText) page.findViewById(R.id.zhanghuhao)).setText("50000");
        page.findViewById(R.id.tj_button).performClick();
        assertEquals(page.getResources().getString(R.string.establish_stop_loss_lines),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, TradeCaptialManager.getInstance().getStockCodes().size());
    }

    @Test
    public void aDigitTypedInsideAFullAccountAmountIsTheOneTakenOut() throws Exception {
        View page = SalesTest.open(2259);
        EditText amount = (EditText) page.findViewById(R.id.zhanghuhao);
        amount.setText("12345678");
        // a ninth digit typed after the second one
        amount.getText().insert(2, "9");
        assertEquals("12345678", amount.getText().toString());
    }

    @Test
    public void theHelpDialsTheHelpNumber() throws Exception {
        View page = SalesTest.open(2260);
        // The help row starts a dial intent whose data is the help_tel text as it stands.
        page.findViewById(R.id.callLayout).performClick();
        android.content.Intent dial = shadowOf((android.app.Activity) page.getContext()).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL", dial.getAction());
        assertEquals(page.getResources().getString(R.string.help_tel), dial.getData().toString());
    }
}
