/*
 * Drives page 3047 in Robolectric against a StubServer that each test starts, after the program
 * has started logged in and been pointed at that server. Most tests first call tradeLogin, then
 * open the page and wait for its two product rows. Small helpers read a row's code, tap rows, wait
 * for a newly shown dialog and find the JHLCkh view inside the shown frame. Together they check
 * that ticking rows enables the agree button, that an opened product leaves the list, and that an
 * organisation's agent details are saved under the account. They also check that without a trade
 * login the page sends the user to frame 2602.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.ModuleManager;
import com.evtanix.android.component.JHLCkh;

import unnamed.AuthConfig;
import unnamed.DataMessage;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.SessionManager;

/** Collective-wealth (集合理财) account opening, page 3047, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WealthTest {

    /**
     * Replaced in every startServer and stopped in stopServer, so each test gets its own server.
     */
    private StubServer server;
    private final SessionTest session = new SessionTest();

    @Before
    public void startServer() throws Exception {
        session.destroyService();
        server = new StubServer(0);
        // The value start() returns is handed to pointAppAt, so the app's requests reach this
        // test's server.
        SessionTest.pointAppAt(server.start());
        SessionTest.startLoggedIn();
    }

    @After
    public void stopServer() {
        // The frame's account and the SessionManager instance are reached through static getters
        // rather than per-test objects, so the login flag and config that tradeLogin sets are
        // undone here before the next test.
        ModuleManager.getFrame().getAccount().setLoggedIn(false);
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setConfig(null);
        session.destroyService();
        server.stop();
    }

    /** What a trade login leaves behind: the account's session and the logged-in flag. */
    static void tradeLogin() {
        SessionManager manager = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // Account "80001" is the suffix of the shared-preference keys that the organisation test
        // reads back.
        manager.setConfig(new AuthConfig(manager, "80001", "111111", null, "0", "0", null, null, null, null));
        ModuleManager.getFrame().getAccount().setLoggedIn(true);
    }

    /** Runs the main looper until a dialog other than the one shown before opens. */
    static AlertDialog awaitDialog(AlertDialog before) throws InterruptedException {
        // The check compares by reference, so it stops only when a different dialog object becomes
        // the latest. After 1600 rounds of 25 ms (about 40 s) it gives up and returns whatever is
        // latest, possibly still before, and the caller's assertion then fails.
        for (int i = 0; i < 1600 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String code(ListView list, int row) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so any row
        // can be read even if the list was never measured.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.jhlc_kh_item_code)).getText().toString();
    }

    /** Ticks a row as a tap does (the page toggles the row's check box). */
    static void tap(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        // The row index is passed as both position and id; the page's click handling does the
        // ticking.
        list.performItemClick(view, row, row);
    }

    @Test
    public void checkedProductsAreOpenedOnTheServerAndLeaveTheList() throws Exception {
        tradeLogin();
        View page = SalesTest.open(3047);
        ListView list = SalesTest.awaitRows(page, R.id.refer_page_list, 2);
        assertEquals("JH001", code(list, 0));
        Button agree = (Button) page.findViewById(R.id.agree);
        // With nothing ticked the agree button starts disabled; one tick enables it.
        assertFalse(agree.isEnabled());
        tap(list, 0);
        assertTrue(agree.isEnabled());
        // Captured before the click so awaitDialog can tell the server's reply from any dialog
        // already shown.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        agree.performClick();
        AlertDialog reply = awaitDialog(before);
        assertEquals("开户成功：JH001", ((TextView) reply.findViewById(android.R.id.message)).getText().toString());
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the reply is dismissed the page reloads to one row, so JH002 moves up to position
        // 0.
        SalesTest.awaitRows(page, R.id.refer_page_list, 1);
        assertEquals("JH002", code(list, 0));
    }

    @Test
    public void selectAllTogglesEveryRowAndItsTextFollowsSingleTaps() throws Exception {
        tradeLogin();
        View page = SalesTest.open(3047);
        ListView list = SalesTest.awaitRows(page, R.id.refer_page_list, 2);
        Button all = (Button) page.findViewById(R.id.allSelect);
        Button agree = (Button) page.findViewById(R.id.agree);
        // Trace: select-all ticks both rows and the text becomes 全不选. Unticking row 1 turns it
        // back to 全选. Unticking row 0 leaves nothing ticked, which disables agree. Ticking both
        // again restores 全不选.
        all.performClick();
        assertEquals("全不选", all.getText().toString());
        assertTrue(agree.isEnabled());
        tap(list, 1);
        assertEquals("全选", all.getText().toString());
        tap(list, 0);
        assertFalse(agree.isEnabled());
        tap(list, 0);
        tap(list, 1);
        assertEquals("全不选", all.getText().toString());
    }

    static JHLCkh pageOf(View view) {
        // Depth-first over the view tree; returns the first JHLCkh found, or null when the tree
        // holds none.
        if (view instanceof JHLCkh) {
            return (JHLCkh) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JHLCkh found = pageOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrganisationFillsInItsAgentFirstAndTheDetailsAreKeptForTheAccount() throws Exception {
        tradeLogin();
        View page = SalesTest.open(3047);
        ListView list = SalesTest.awaitRows(page, R.id.refer_page_list, 2);
        // A reply for page 3047 built by hand with the same two products, plus extras 3096 and
        // 3097. It is handed straight to the page's receive rather than coming from the server.
        DataMessage organisation = new DataMessage(0, 3047);
        organisation.setTable(2, 2, new int[] {2631, 2632}, new String[] {"产品代码", "产品名称"},
                new String[][] {{"JH001", "JH002"}, {"东海稳健1号集合理财", "南山增利2号集合理财"}}, new int[2][2]);
        organisation.putExtra(3096, "1", 0);
        organisation.putExtra(3097, "certtypes#0|身份证|1|护照", 0);
        pageOf(page).receive(organisation);
        // Lets the page's handling of the message run on the main looper before the row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, 1);
        page.findViewById(R.id.agree).performClick();
        // Here agree opens a form dialog at once, with no wait, and its positive button is what
        // submits the request.
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) info.findViewById(R.id.txt_lawname)).setText("张三");
        ((EditText) info.findViewById(R.id.txt_lxname)).setText("李四");
        ((Spinner) info.findViewById(R.id.param_spinner)).setSelection(1);
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // awaitDialog(info) waits past the form dialog to the server's reply.
        assertEquals("开户成功：JH002", ((TextView) awaitDialog(info).findViewById(android.R.id.message)).getText().toString());
        // The spinner's selection index 1 is what gets stored as "1". Both keys end in the account
        // 80001 set by tradeLogin.
        assertEquals("1", SharedPrefs.getString(page.getContext(), "sb_xd_jgkh_jbrzjlx", "sb_key_xd_jgkh_jbrzjlx80001"));
        assertEquals("李四", SharedPrefs.getString(page.getContext(), "sb_xd_jgkh_jbrxm", "sb_key_xd_jgkh_jbrxm80001"));
    }

    @Test
    public void withoutATradeLoginThePageSendsTheUserToLogIn() throws Exception {
        // No tradeLogin in this test, so the page refuses to open: it shows a toast and frame 2602
        // becomes current.
        ServiceFacade.sendMessage(new ShowFrameRequest(0, 3047));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请先登录交易账号"));
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
